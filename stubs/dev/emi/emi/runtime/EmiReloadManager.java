// Stand-in for EMI's EmiReloadManager: reloads every plugin the loader found.
package dev.emi.emi.runtime;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;

public final class EmiReloadManager {
    public static final List<Class<? extends EmiPlugin>> PLUGINS = new ArrayList<>();
    public static EmiRegistry registry = new EmiRegistry();

    private EmiReloadManager() {}

    /**
     * EMI reloads on its own thread; this stub reloads on the caller's.
     */
    public static void reload() {
        EmiRegistry fresh = new EmiRegistry();
        for (Class<? extends EmiPlugin> plugin : PLUGINS) {
            try {
                plugin.getDeclaredConstructor().newInstance().register(fresh);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot start EMI plugin " + plugin.getName(), e);
            }
        }
        registry = fresh;
    }
}

package norrolix.integration.emi;

import dev.emi.emi.runtime.EmiReloadManager;

/**
 * Asks EMI to reload its recipe data.
 */
public final class EmiReload {
    private EmiReload() {}

    public static void reload() {
        // This is EMI's runtime class rather than its api package, and it reloads everything.
        EmiReloadManager.reload();
    }
}

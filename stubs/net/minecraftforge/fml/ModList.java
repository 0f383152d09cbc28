// Stand-in for Forge's ModList: the loaded mods, and EMI, whose stand-in is present.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    final Set<String> mods = new HashSet<>(Set.of("minecraft", "forge", "emi"));

    private ModList() {}

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }
}

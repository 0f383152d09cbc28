package norrolix.client;

import norrolix.integration.emi.EmiReload;
import norrolix.loot.SoulDropTable;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/**
 * Client-side cache of the soul drop tables. The map is replaced wholesale
 * through a volatile field rather than mutated in place.
 */
public final class ClientSoulDrops {

    /**
     * Starts as an empty map, so get() never returns null before the first set.
     */
    private static volatile Map<ResourceLocation, List<SoulDropTable.Drop>> drops = Map.of();

    private ClientSoulDrops() {}

    /**
     * Returns the current snapshot; a later set replaces the field and leaves a map already
     * returned unchanged.
     */
    public static Map<ResourceLocation, List<SoulDropTable.Drop>> get() {
        return drops;
    }

    public static void set(Map<ResourceLocation, List<SoulDropTable.Drop>> newDrops) {
        // Map.copyOf gives an unmodifiable map, so later changes to newDrops don't show through,
        // and it throws on null keys or values.
        drops = Map.copyOf(newDrops);
        // keep the EMI category in step with the new drop table
        if (ModList.get().isLoaded("emi")) EmiReload.reload();
    }
}

// Stand-in for Minecraft's LootDataManager: the vanilla mob loot tables of the stand-in world.
package net.minecraft.world.level.storage.loot;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

public class LootDataManager {
    /**
     * Holds two fixed tables in this stub, while Minecraft loads its tables from data packs.
     */
    private final Map<ResourceLocation, LootTable> tables = Map.of(
            new ResourceLocation("entities/zombie"), new LootTable(List.of(new LootTable.Entry(Items.ROTTEN_FLESH, 0, 2, true))),
            new ResourceLocation("entities/cow"), new LootTable(List.of(
                    new LootTable.Entry(Items.LEATHER, 0, 2, true), new LootTable.Entry(Items.BEEF, 1, 3, true))));

    public LootTable m_278676_(ResourceLocation id) {
        return tables.getOrDefault(id, LootTable.EMPTY);
    }
}

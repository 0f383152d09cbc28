// Stand-in for Minecraft's SpawnEggItem: an egg per entity type, with its two colours.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_ID = new IdentityHashMap<>();
    private final int backgroundColor;
    private final int highlightColor;

    /**
     * Takes any entity type, not just mob types as in Minecraft.
     */
    public SpawnEggItem(EntityType<?> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
        BY_ID.put(type, this);
    }

    public static SpawnEggItem m_43213_(EntityType<?> type) {
        return BY_ID.get(type);
    }

    public int m_43211_(int layer) {
        return layer == 0 ? backgroundColor : highlightColor;
    }
}

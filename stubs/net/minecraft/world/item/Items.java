// Stand-in for Minecraft's Items: the few vanilla items the stand-in world needs.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    /**
     * A plain item limited to one per stack, with none of the tier, damage or durability of
     * Minecraft's iron sword.
     */
    public static final Item f_42393_ = register("iron_sword", new Item(new Item.Properties().m_41487_(1)));
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
    public static final Item BEEF = register("beef", new Item(new Item.Properties()));
    public static final Item ZOMBIE_SPAWN_EGG = register("zombie_spawn_egg",
            new SpawnEggItem(EntityType.ZOMBIE, 0x00AFAF, 0x799C65, new Item.Properties()));
    public static final Item COW_SPAWN_EGG = register("cow_spawn_egg",
            new SpawnEggItem(EntityType.COW, 0x443626, 0xA1A1A1, new Item.Properties()));

    private Items() {}

    private static Item register(String name, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(name), item);
    }
}

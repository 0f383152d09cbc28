// Stand-in for Minecraft's BuiltInRegistries: the game's registries, reachable by their keys too.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Holds only six registries, far fewer than Minecraft, and byKey finds only keys identical to
 * theirs.
 */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = create("block");
    public static final Registry<Item> f_257033_ = create("item");
    public static final Registry<EntityType<?>> f_256780_ = create("entity_type");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create("block_entity_type");
    public static final Registry<MenuType<?>> MENU = create("menu");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.f_279569_);
    public static final List<Registry<?>> ALL = List.of(BLOCK, f_257033_, BLOCK_ENTITY_TYPE, MENU, CREATIVE_MODE_TAB, f_256780_);

    private BuiltInRegistries() {}

    private static <T> Registry<T> create(String name) {
        return new Registry<>(ResourceKey.createRegistryKey(new ResourceLocation(name)));
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.stream().filter(r -> r.key() == key).findFirst().orElseThrow();
    }
}

// Stand-in for Forge's ForgeRegistries: the game's registries under Forge's names.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    /**
     * These are the vanilla registries themselves, where Forge gives IForgeRegistry wrappers.
     */
    public static final Registry<Block> BLOCKS = BuiltInRegistries.BLOCK;
    public static final Registry<Item> ITEMS = BuiltInRegistries.f_257033_;
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = BuiltInRegistries.BLOCK_ENTITY_TYPE;
    public static final Registry<MenuType<?>> MENU_TYPES = BuiltInRegistries.MENU;

    private ForgeRegistries() {}
}

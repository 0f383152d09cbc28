// Stand-in for Minecraft's Blocks: air and a chest.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block CHEST = register("chest", new ChestBlock(BlockBehaviour.Properties.m_284310_()));

    private Blocks() {}

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(new ResourceLocation(name), block);
    }
}

// Stand-in for Minecraft's Blocks: air and a chest with its block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.m_284310_()));
    /**
     * Keeps the invisible render shape and has no ticker, unlike Minecraft's chest, which renders
     * animated and ticks its lid on clients.
     */
    public static final Block CHEST = register("chest", new BaseEntityBlock(BlockBehaviour.Properties.m_284310_()) {
        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new ChestBlockEntity(pos, state);
        }
    });

    private Blocks() {}

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(new ResourceLocation(name), block);
    }
}

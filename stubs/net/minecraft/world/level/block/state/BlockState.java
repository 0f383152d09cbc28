// Stand-in for Minecraft's BlockState: a block; two states of one block are two instances.
package net.minecraft.world.level.block.state;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Has no properties or values, unlike Minecraft's BlockState.
 */
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean m_60713_(Block block) {
        return this.block == block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean hasBlockEntity() {
        return block instanceof EntityBlock;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.m_6227_(this, level, hit.getBlockPos(), player, hand, hit);
    }
}

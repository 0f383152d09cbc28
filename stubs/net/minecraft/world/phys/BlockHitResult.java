// Stand-in for Minecraft's BlockHitResult: the block and the face that was hit.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult {
    private final BlockPos pos;

    public BlockHitResult(BlockPos pos, Direction direction) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

}

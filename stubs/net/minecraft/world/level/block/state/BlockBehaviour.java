// Stand-in for Minecraft's BlockBehaviour: the overridable block hooks and the block properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.hasBlockEntity() && !state.m_60713_(newState.m_60734_())) {
            level.removeBlockEntity(pos);
        }
    }

    /**
     * Every setter returns the same properties and stores nothing, so colour, strength, sound,
     * tool need, occlusion and light have no effect, unlike Minecraft's block properties.
     */
    public static class Properties {
        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_60999_() {
            return this;
        }

        public Properties m_60955_() {
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            return this;
        }
    }
}

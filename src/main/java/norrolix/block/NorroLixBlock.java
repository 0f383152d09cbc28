/*
 * Spawner block. It creates a NorroLixBlockEntity for each placed block, attaches a ticker that
 * runs serverTick, and opens the block entity's menu for server players who use it. When the block
 * is replaced by a different block, it calls dropContents before the entity is removed. The block
 * entity serves as the menu provider for NetworkHooks.openScreen, and the pos passed with it is
 * what ModRegistry's menu factory reads back.
 */
package norrolix.block;

import norrolix.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Block that owns a NorroLixBlockEntity, opens its menu when used and spills its contents when
 * removed.
 */
public class NorroLixBlock extends BaseEntityBlock {
    public NorroLixBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283772_)
                .m_60913_(5.0F, 1200.0F)
                .m_60918_(SoundType.f_56743_)
                .m_60999_()
                .m_60955_()
                .m_60953_(state -> 7));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Rendered from the block model; BaseEntityBlock would otherwise render nothing itself
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The block entity is created per position, and the spawner's contents live there rather
        // than in the block.
        return new NorroLixBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // When level.m_5776_() is true no ticker is returned, so serverTick runs only on levels
        // where that check is false.
        if (level.m_5776_()) return null;
        // The registered block entity type is passed alongside type so the lambda can receive be
        // as a NorroLixBlockEntity.
        return m_152132_(type, ModRegistry.CHAOS_SPAWNER_BE.get(),
                (lvl, pos, st, be) -> be.serverTick());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Both checks must pass. If the entity at pos is missing or of another type, no screen
        // opens, but the interaction still returns the result below.
        if (player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof NorroLixBlockEntity be) {
            NetworkHooks.openScreen(serverPlayer, be, pos);
        }
        // The result depends only on the level flag, so it is the same whether or not a menu was
        // opened.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Comparing blocks rather than states means a state change on the same block keeps the
        // contents; only replacement by a different block spills them.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof NorroLixBlockEntity be) {
            be.dropContents();
        }
        // Runs after dropContents because super removes the block entity, after which m_7702_
        // would no longer find it to spill.
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}

// Stand-in for Minecraft's Level: blocks, block entities with their tickers, entities, time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Runnable> tickers = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private long gameTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean m_5776_() {
        return isClientSide;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Stores the state, runs the old block's removal hook and makes or updates the block entity;
     * unlike Minecraft it takes no flags, calls no placement hook on the new block and sends no
     * neighbour or client updates.
     */
    public boolean setBlock(BlockPos pos, BlockState state) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null) {
            existing.setBlockState(state);
        } else if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity be = entityBlock.m_142194_(pos, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(pos, be);
                addTicker(entityBlock, pos, state, be.getType());
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void addTicker(EntityBlock block, BlockPos pos, BlockState state, BlockEntityType<T> type) {
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, type);
        if (ticker != null) {
            tickers.put(pos, () -> ticker.tick(this, pos, getBlockState(pos), (T) blockEntities.get(pos)));
        }
    }

    public boolean removeBlock(BlockPos pos) {
        return setBlock(pos, Blocks.AIR.defaultBlockState());
    }

    public void removeBlockEntity(BlockPos pos) {
        tickers.remove(pos);
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void tick() {
        gameTime++;
        new ArrayList<>(tickers.values()).forEach(Runnable::run);
    }
}

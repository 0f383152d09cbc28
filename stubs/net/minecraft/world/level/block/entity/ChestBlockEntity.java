// Stand-in for Minecraft's ChestBlockEntity: 27 slots behind the item capability.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Its slots are never written to or read from the tag, unlike Minecraft's chest, which saves and
 * loads its items.
 */
public class ChestBlockEntity extends BlockEntity {
    private final ItemStackHandler items = new ItemStackHandler(27);
    private final LazyOptional<ItemStackHandler> itemCap = LazyOptional.of(() -> items);

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.CHEST, pos, state);
    }

    public ItemStackHandler getItems() {
        return items;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return cap == ForgeCapabilities.ITEM_HANDLER ? itemCap.cast() : super.getCapability(cap, side);
    }
}

package norrolix.block;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * One of the spawner's inventories as seen by automation: insertion and extraction can each be
 * switched off; everything else goes to the wrapped handler, so its own rules still hold.
 */
public class AccessWrapper implements IItemHandlerModifiable {
    private final IItemHandlerModifiable handler;
    private final boolean canInsert;
    private final boolean canExtract;

    public AccessWrapper(IItemHandlerModifiable handler, boolean canInsert, boolean canExtract) {
        this.handler = handler;
        this.canInsert = canInsert;
        this.canExtract = canExtract;
    }

    @Override
    public int getSlots() {
        return handler.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return handler.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // With insertion off the stack comes back untouched.
        return canInsert ? handler.insertItem(slot, stack, simulate) : stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return canExtract ? handler.extractItem(slot, amount, simulate) : ItemStack.f_41583_;
    }

    @Override
    public int getSlotLimit(int slot) {
        return handler.getSlotLimit(slot);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return handler.isItemValid(slot, stack);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        handler.setStackInSlot(slot, stack);
    }
}

// Stand-in for Forge's CombinedInvWrapper: several handlers behind one run of slot indices.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class CombinedInvWrapper implements IItemHandlerModifiable {
    private final IItemHandlerModifiable[] handlers;

    public CombinedInvWrapper(IItemHandlerModifiable... handlers) {
        this.handlers = handlers;
    }

    private record At(IItemHandlerModifiable handler, int slot) {}

    private At locate(int slot) {
        for (IItemHandlerModifiable handler : handlers) {
            if (slot < handler.getSlots()) return new At(handler, slot);
            slot -= handler.getSlots();
        }
        // An out-of-range slot throws here, while Forge sends it to an empty handler that holds
        // nothing.
        throw new IndexOutOfBoundsException("Slot out of range");
    }

    @Override
    public int getSlots() {
        // Sizes are summed on every call, while Forge counts them once when the wrapper is built.
        int slots = 0;
        for (IItemHandlerModifiable handler : handlers) slots += handler.getSlots();
        return slots;
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        At at = locate(slot);
        at.handler.setStackInSlot(at.slot, stack);
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        At at = locate(slot);
        return at.handler.getStackInSlot(at.slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        At at = locate(slot);
        return at.handler.insertItem(at.slot, stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        At at = locate(slot);
        return at.handler.extractItem(at.slot, amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        At at = locate(slot);
        return at.handler.getSlotLimit(at.slot);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        At at = locate(slot);
        return at.handler.isItemValid(at.slot, stack);
    }
}

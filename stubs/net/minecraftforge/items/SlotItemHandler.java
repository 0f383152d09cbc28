// Stand-in for Forge's SlotItemHandler: a menu slot backed by an item handler.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    private final int index;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        super(null, index, x, y);
        this.handler = handler;
        this.index = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        // An empty stack is accepted here, while Forge refuses it before asking the handler.
        return handler.isItemValid(index, stack);
    }

    @Override
    public ItemStack m_7993_() {
        return handler.getStackInSlot(index);
    }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) handler).setStackInSlot(index, stack);
    }

    @Override
    public void m_6654_() {
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // A handler that is not modifiable throws here; Forge handles both kinds.
        IItemHandlerModifiable modifiable = (IItemHandlerModifiable) handler;
        ItemStack present = handler.getStackInSlot(index);
        modifiable.setStackInSlot(index, ItemStack.f_41583_);
        int max = stack.getMaxStackSize();
        int fits = max - handler.insertItem(index, stack.m_255036_(max), true).m_41613_();
        modifiable.setStackInSlot(index, present);
        return fits;
    }

    @Override
    public ItemStack remove(int amount) {
        return handler.extractItem(index, amount, false);
    }
}

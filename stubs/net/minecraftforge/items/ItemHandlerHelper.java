// Stand-in for Forge's ItemHandlerHelper.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {}

    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) {
        // A null dest throws here, where Forge returns the stack unchanged.
        for (int i = 0; i < dest.getSlots() && !stack.m_41619_(); i++) {
            stack = dest.insertItem(i, stack, simulate);
        }
        return stack.m_41619_() ? ItemStack.f_41583_ : stack;
    }

    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        // The same holds for a null inventory.
        if (!stack.isStackable()) return insertItem(inventory, stack, simulate);
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < inventory.getSlots() && !stack.m_41619_(); i++) {
                ItemStack present = inventory.getStackInSlot(i);
                boolean matches = !present.m_41619_() && ItemStack.isSameItemSameTags(present, stack);
                if (pass == 0 ? matches : present.m_41619_()) stack = inventory.insertItem(i, stack, simulate);
            }
        }
        return stack.m_41619_() ? ItemStack.f_41583_ : stack;
    }
}

// Stand-in for Minecraft's Slot: one slot of a container, placed in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container container;
    private final int slot;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public ItemStack m_7993_() {
        return container.getItem(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public void m_5852_(ItemStack stack) {
        container.setItem(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        container.setChanged();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(container.getMaxStackSize(), stack.getMaxStackSize());
    }

    /**
     * Splits the slot's stack in place and marks the container changed, where Minecraft's Slot
     * hands removal to the container's own removeItem.
     */
    public ItemStack remove(int amount) {
        ItemStack taken = m_7993_().split(amount);
        m_6654_();
        return taken;
    }
}

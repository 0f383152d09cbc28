// Stand-in for Forge's ItemStackHandler: slots with limits, merging into the same item.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected List<ItemStack> stacks;

    public ItemStackHandler(int size) {
        stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public int getSlots() {
        return stacks.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !isItemValid(slot, stack)) return stack;
        ItemStack existing = stacks.get(slot);
        if (!existing.m_41619_() && !ItemStack.isSameItemSameTags(stack, existing)) return stack;
        int room = Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - existing.m_41613_();
        int moved = Math.min(room, stack.m_41613_());
        if (moved <= 0) return stack;
        if (!simulate) {
            stacks.set(slot, stack.m_255036_(existing.m_41613_() + moved));
            onContentsChanged(slot);
        }
        return moved == stack.m_41613_() ? ItemStack.f_41583_ : stack.m_255036_(stack.m_41613_() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        int taken = Math.min(amount, existing.m_41613_());
        if (taken <= 0) return ItemStack.f_41583_;
        if (!simulate) {
            stacks.set(slot, taken == existing.m_41613_() ? ItemStack.f_41583_ : existing.m_255036_(existing.m_41613_() - taken));
            onContentsChanged(slot);
        }
        return existing.m_255036_(taken);
    }

    @Override
    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    public CompoundTag serializeNBT() {
        // Items is saved as a compound keyed by slot number, where Forge writes a list of
        // compounds each holding a Slot int, so neither reads the other's data.
        CompoundTag items = new CompoundTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).m_41619_()) items.m_128365_(Integer.toString(i), stacks.get(i).save(new CompoundTag()));
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", items);
        tag.m_128405_("Size", stacks.size());
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        stacks = new ArrayList<>(Collections.nCopies(tag.contains("Size") ? tag.m_128451_("Size") : stacks.size(), ItemStack.f_41583_));
        CompoundTag items = tag.m_128469_("Items");
        // A slot key past the size throws here where Forge skips it, and no onLoad hook runs
        // afterward.
        for (String slot : items.getAllKeys()) {
            stacks.set(Integer.parseInt(slot), ItemStack.of(items.m_128469_(slot)));
        }
    }

    protected void onContentsChanged(int slot) {
    }
}

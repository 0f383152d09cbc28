package norrolix.block;

import norrolix.item.UpgradeItem;
import norrolix.item.UpgradeType;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Upgrade slots. Accepts only upgrade items and never lets the total count of
 * one upgrade type across all slots exceed that type's maxCount.
 */
public class UpgradeInventory extends ItemStackHandler {

    private final Runnable onChanged;

    public UpgradeInventory(int slots, Runnable onChanged) {
        super(slots);
        this.onChanged = onChanged;
    }

    /** Total upgrades of one type currently installed. */
    public int countOf(UpgradeType type) {
        int count = 0;
        for (int i = 0; i < getSlots(); i++) {
            if (getStackInSlot(i).m_41720_() instanceof UpgradeItem u && u.type == type) {
                count += getStackInSlot(i).m_41613_();
            }
        }
        return count;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return stack.m_41720_() instanceof UpgradeItem;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41720_() instanceof UpgradeItem u) {
            // The limit is per type across all slots. The slot index does not matter.
            int allowed = u.type.maxCount - countOf(u.type);
            if (allowed <= 0) {
                // When the type is already at maxCount, the whole stack is returned untouched.
                return stack;
            }
            if (stack.m_41613_() <= allowed) {
                return super.insertItem(slot, stack, simulate);
            }
            // More than the type's remaining capacity: pass only the capacity
            // down (slot-filling logic stays in the Forge handler) and add the
            // withheld overflow to the returned leftover, so the overflow
            // can never enter a slot.
            ItemStack rest = super.insertItem(slot, stack.m_255036_(allowed), simulate);
            // With maxCount 8, 5 already installed and 6 offered, 3 are passed down. If the slot
            // takes all 3, the leftover is 3. If it takes only 1, the leftover is 3 + 2 = 5.
            return stack.m_255036_(stack.m_41613_() - allowed + rest.m_41613_());
        }
        return super.insertItem(slot, stack, simulate);
    }

    @Override
    protected void onContentsChanged(int slot) {
        onChanged.run();
    }
}

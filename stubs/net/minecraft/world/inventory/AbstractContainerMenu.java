// Stand-in for Minecraft's AbstractContainerMenu: slots, data, clicks and the client sync.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) {
        dataSlots.add(data);
    }

    public boolean m_6366_(Player player, int buttonId) {
        return false;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public ItemStack m_142621_() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).m_60713_(block)
                && Vec3.m_82512_(pos).distanceToSqr(player.m_20185_(), player.m_20186_(), player.m_20189_()) <= 64.0, true);
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int i = reverse ? end - 1 : start; stack.isStackable() && !stack.m_41619_() && i >= start && i < end; i += reverse ? -1 : 1) {
            Slot slot = f_38839_.get(i);
            ItemStack present = slot.m_7993_();
            if (!present.m_41619_() && ItemStack.isSameItemSameTags(stack, present)) {
                int room = slot.getMaxStackSize(present) - present.m_41613_();
                if (room > 0) {
                    int n = Math.min(room, stack.m_41613_());
                    present.grow(n);
                    stack.shrink(n);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.m_41619_() && i >= start && i < end; i += reverse ? -1 : 1) {
            Slot slot = f_38839_.get(i);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.split(slot.getMaxStackSize(stack)));
                return true;
            }
        }
        return moved;
    }

    /**
     * The button is ignored, no outside-window id is handled, and each type other than QUICK_MOVE
     * acts as a left-click pickup; the game's method splits on right-click and also handles swap,
     * clone, throw and drag.
     */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.isSameItem(slot.m_7993_(), moved)) {
                moved = m_7648_(player, slotId);
            }
            return;
        }
        ItemStack present = slot.m_7993_();
        if (present.m_41619_()) {
            if (!carried.m_41619_() && slot.m_5857_(carried)) {
                slot.m_5852_(carried.split(slot.getMaxStackSize(carried)));
            }
        } else if (carried.m_41619_()) {
            carried = slot.remove(present.m_41613_());
        } else if (slot.m_5857_(carried)) {
            if (ItemStack.isSameItemSameTags(present, carried)) {
                int n = Math.min(carried.m_41613_(), slot.getMaxStackSize(carried) - present.m_41613_());
                if (n > 0) slot.m_5852_(present.m_255036_(present.m_41613_() + carried.split(n).m_41613_()));
            } else if (carried.m_41613_() <= slot.getMaxStackSize(carried)) {
                ItemStack taken = present.m_41777_();
                slot.m_5852_(carried);
                carried = taken;
            }
        }
    }

    public void setRemote(AbstractContainerMenu remote) {
        this.remote = remote;
    }

    /**
     * Copies changed slots and every data value straight into the linked menu; the game sends
     * packets, syncs the carried stack and skips unchanged data values.
     */
    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            if (!ItemStack.matches(stack, remote.f_38839_.get(i).m_7993_())) {
                remote.f_38839_.get(i).m_5852_(stack.m_41777_());
            }
        }
        for (int d = 0; d < dataSlots.size(); d++) {
            for (int i = 0; i < dataSlots.get(d).m_6499_(); i++) {
                remote.dataSlots.get(d).m_8050_(i, (short) dataSlots.get(d).m_6413_(i));
            }
        }
    }
}

/*
 * Builds the slot layout and synced-value view for the spawner screen, and handles its quick-move
 * and XP button actions. The public constructor wraps a live block entity. It splits each of its
 * seven int values into two 16-bit halves. `fromNetwork` builds the client copy over empty
 * handlers, and the shared private constructor adds slots in the fixed order souls, output,
 * upgrades, then player. The getters rebuild each int from its two halves. Quick-move relies on
 * that slot order through the *_START index constants.
 */
package norrolix.menu;

import norrolix.ModRegistry;
import norrolix.block.NorroLixBlockEntity;
import norrolix.block.UpgradeInventory;
import norrolix.item.MobSoulItem;
import norrolix.item.UpgradeItem;

import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Menu for the spawner. Constructed server side with the real block entity handlers and a
 * live data view, or client side from the network with plain inventories and a
 * {@link SimpleContainerData} filled by the vanilla menu data sync.
 *
 * <p>Every machine slot is a {@link FilteredSlot}: soul slots accept only valid souls, upgrade
 * slots only upgrade items, and output slots accept nothing.
 */
public class NorroLixMenu extends AbstractContainerMenu {
    public static final int WIDTH = 240;
    public static final int HEIGHT = 242;

    public static final int SOULS_X = 21;
    public static final int SOULS_Y = 32;
    public static final int OUTPUT_X = 21;
    public static final int OUTPUT_Y = 58;
    public static final int OUTPUT_COLUMNS = 7;
    public static final int UPGRADES_X = 165;
    public static final int UPGRADES_Y = 58;
    public static final int BARS_Y = 120;
    public static final int BAR_W = 108;
    public static final int BUTTON_X = 135;
    public static final int BUTTON_W = 84;
    public static final int BUTTON_H = 22;

    // Player inventory, centered in the 240px window on an 18px pitch.
    public static final int PLAYER_GRID_X = 39;
    /**
     * The hotbar row sits at 160 + 3 * 18 + 4 = 218, which leaves a 4px gap below the three
     * inventory rows.
     */
    public static final int PLAYER_GRID_Y = 160;
    public static final int HOTBAR_GRID_Y = 218;

    /** Button id: collect stored XP into the player. */
    public static final int BUTTON_COLLECT_XP = 0;

    // Slot / data index ranges. The player block (36 slots: 27 inventory then 9 hotbar) starts
    // at PLAYER_START; DATA_* are vanilla synced-field indices (value = low16 | high16 << 16).
    private static final int SOULS_START = 0;
    /**
     * These offsets are correct only if the handlers hold 11 soul, 21 output and 9 upgrade slots,
     * because the constructor adds slots by handler size in that order.
     */
    private static final int OUTPUT_START = 11;
    private static final int UPGRADES_START = 32;
    private static final int PLAYER_START = 41;

    /**
     * Each value uses two indices, the even one for the low half and the next for the high half,
     * so DATA_COUNT is 7 values * 2 = 14.
     */
    private static final int DATA_PROGRESS = 0;
    private static final int DATA_CYCLE = 2;
    private static final int DATA_ENERGY = 4;
    private static final int DATA_CAPACITY = 6;
    private static final int DATA_XP = 8;
    private static final int DATA_ENERGY_PER_CYCLE = 10;
    private static final int DATA_STATUS = 12;
    private static final int DATA_COUNT = 14;

    /**
     * Null on the client copy, which makes the XP button a no-op there.
     */
    @Nullable
    private final NorroLixBlockEntity spawner;
    /**
     * Kept so quick-move can insert upgrades straight into the handler rather than through slot
     * ranges.
     */
    private final IItemHandler upgrades;
    private final ContainerLevelAccess access;
    private final ContainerData data;

    /** Server side, opened from the block entity. */
    public NorroLixMenu(int containerId, Inventory playerInventory, NorroLixBlockEntity spawner) {
        this(containerId, playerInventory, spawner, spawner.getSouls(), spawner.getOutput(),
                spawner.getUpgrades(),
                ContainerLevelAccess.m_39289_(spawner.m_58904_(), spawner.m_58899_()),
                new ContainerData() {
                    @Override
                    public int m_6413_(int index) {
                        // Clearing the low bit maps both halves of a pair to the same value; for
                        // example, index 5 becomes 4 (DATA_ENERGY).
                        int value = switch (index & ~1) {
                            case DATA_PROGRESS -> spawner.getProgress();
                            case DATA_CYCLE -> spawner.getCycleTicks();
                            case DATA_ENERGY -> spawner.getEnergy().getEnergyStored();
                            case DATA_CAPACITY -> spawner.getEnergy().getMaxEnergyStored();
                            case DATA_XP -> spawner.getStoredXp();
                            case DATA_ENERGY_PER_CYCLE -> spawner.getEnergyPerCycle();
                            case DATA_STATUS -> spawner.getStatus();
                            default -> 0;
                        };
                        // Split each 32-bit value low16 | high16 << 16 (see DATA_* layout) so
                        // the vanilla 2-bytes-per-field sync never truncates a large value.
                        return (index & 1) == 0 ? value & 0xFFFF : (value >>> 16) & 0xFFFF;
                    }

                    @Override
                    public void m_8050_(int index, int value) {
                    }

                    @Override
                    public int m_6499_() {
                        return DATA_COUNT;
                    }
                });
    }

    /** Client side, from the network: inert backing inventories, the vanilla-synced data. */
    public static NorroLixMenu fromNetwork(int containerId, Inventory playerInventory, @Nullable FriendlyByteBuf buf) {
        // The buffer is not read. The backing inventories are local and change nothing on the
        // server, and the callbacks passed in do nothing.
        return new NorroLixMenu(containerId, playerInventory, null,
                NorroLixBlockEntity.createSoulInventory(() -> {
                }),
                new ItemStackHandler(NorroLixBlockEntity.OUTPUT_SLOTS),
                new UpgradeInventory(NorroLixBlockEntity.UPGRADE_SLOTS, () -> {
                }),
                ContainerLevelAccess.f_39287_, new SimpleContainerData(DATA_COUNT));
    }

    private NorroLixMenu(int containerId, Inventory playerInventory,
                             @Nullable NorroLixBlockEntity spawner, IItemHandler souls, IItemHandler output,
                             IItemHandler upgrades, ContainerLevelAccess access, ContainerData data) {
        super(ModRegistry.CHAOS_SPAWNER_MENU.get(), containerId);
        this.spawner = spawner;
        this.upgrades = upgrades;
        this.access = access;
        this.data = data;

        // Soul slots form one row on an 18px pitch; the +1 offsets the item inside the slot frame.
        for (int i = 0; i < souls.getSlots(); i++)
            m_38897_(new FilteredSlot(souls, i, SOULS_X + i * 18 + 1, SOULS_Y + 1, MobSoulItem::isValidSoul));
        for (int i = 0; i < output.getSlots(); i++)
            m_38897_(new FilteredSlot(output, i,
                    OUTPUT_X + i % OUTPUT_COLUMNS * 18 + 1, OUTPUT_Y + i / OUTPUT_COLUMNS * 18 + 1, stack -> false));
        for (int i = 0; i < upgrades.getSlots(); i++)
            m_38897_(new FilteredSlot(upgrades, i,
                    UPGRADES_X + i % 3 * 18 + 1, UPGRADES_Y + i / 3 * 18 + 1,
                    stack -> stack.m_41720_() instanceof UpgradeItem));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(playerInventory, col + row * 9 + 9, PLAYER_GRID_X + col * 18 + 1, PLAYER_GRID_Y + row * 18 + 1));
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(playerInventory, col, PLAYER_GRID_X + col * 18 + 1, HOTBAR_GRID_Y + 1));

        // This is the same data object that readInt reads; on the client it is the
        // SimpleContainerData from fromNetwork.
        m_38884_(data);
    }

    // --- Synced values ---------------------------------------------------------------------

    private int readInt(int index) {
        // Rebuilds the int from its two halves; for example, 100000 (0x186A0) arrives as 0x86A0 at
        // the even index and 0x0001 at the odd one, and 0x86A0 | 1 << 16 gives back 100000.
        return (data.m_6413_(index) & 0xFFFF) | ((data.m_6413_(index + 1) & 0xFFFF) << 16);
    }

    public int getProgress() {
        return readInt(DATA_PROGRESS);
    }

    public int getCycleTicks() {
        // Before the first sync every field reads 0, which this turns into 1.
        return Math.max(1, readInt(DATA_CYCLE)); // divisor-safe
    }

    public int getEnergy() {
        return readInt(DATA_ENERGY);
    }

    public int getCapacity() {
        return Math.max(1, readInt(DATA_CAPACITY)); // divisor-safe
    }

    public int getStoredXp() {
        return readInt(DATA_XP);
    }

    public int getEnergyPerCycle() {
        return readInt(DATA_ENERGY_PER_CYCLE);
    }

    public int getStatus() {
        return readInt(DATA_STATUS);
    }

    // --- Actions ---------------------------------------------------------------------------

    @Override
    public boolean m_6366_(Player player, int buttonId) {
        // Only button 0 is handled, and only where a block entity exists.
        if (buttonId == BUTTON_COLLECT_XP && spawner != null) {
            spawner.collectXp(player);
            return true;
        }
        return false;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_())
            return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();

        // Machine slots, including output, move into the player block. The trailing true argument
        // is the same one passed for every move here.
        if (index < PLAYER_START) {
            // Machine -> player inventory.
            if (!m_38903_(stack, PLAYER_START, f_38839_.size(), true))
                return ItemStack.f_41583_;
        } else if (MobSoulItem.isValidSoul(stack)) {
            // Souls go only into the soul range 0 to 10, never into output or upgrades.
            if (!m_38903_(stack, SOULS_START, OUTPUT_START, false))
                return ItemStack.f_41583_;
        } else if (stack.m_41720_() instanceof UpgradeItem) {
            // Insert directly into the upgrade handler, stacking onto existing upgrades first.
            ItemStack remainder = ItemHandlerHelper.insertItemStacked(upgrades, stack.m_41777_(), false);
            // An unchanged count means the upgrade handler accepted nothing, so the move is
            // reported as failed.
            if (remainder.m_41613_() == stack.m_41613_())
                return ItemStack.f_41583_;
            // Shrinks the source to what was left over; for example, moving 5 with 3 accepted
            // leaves 2 in the slot.
            stack.m_41764_(remainder.m_41613_());
        } else {
            // Player items that are neither souls nor upgrades have nowhere to go.
            return ItemStack.f_41583_;
        }

        // A fully moved stack clears the slot; a partial move only marks it changed.
        if (stack.m_41619_())
            slot.m_5852_(ItemStack.f_41583_);
        else
            slot.m_6654_();
        // Returns the stack as it was before the move.
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        // On the server, access carries the spawner's level and position; on the client it is the
        // access passed by fromNetwork.
        return m_38889_(access, player, ModRegistry.CHAOS_SPAWNER.get());
    }

    /** Slot that only accepts items matching the given predicate. */
    private static class FilteredSlot extends SlotItemHandler {
        private final Predicate<ItemStack> filter;

        FilteredSlot(IItemHandler handler, int index, int x, int y, Predicate<ItemStack> filter) {
            super(handler, index, x, y);
            this.filter = filter;
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // Governs which items a slot accepts; it does not stop items from being taken out.
            return filter.test(stack);
        }
    }
}

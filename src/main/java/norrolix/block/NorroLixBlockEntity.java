/*
 * Runs a mob-soul spawner block that holds three item handlers, an energy store, a progress
 * counter, buffered XP and a status code, and advances a generation cycle from serverTick. On each
 * tick, serverTick first pushes output to neighbours every tenth tick when AUTO_OUTPUT is on. It
 * then checks souls, free output room and energy, in that order, to set status and advance
 * progress. When progress reaches getCycleTicks, it consumes the cycle's energy and runCycle rolls
 * kills for each soul stack through SoulLoot, which sends drops to storeLoot and returns XP per
 * kill. Persistence writes and reads the same six tag keys.
 */
package norrolix.block;

import norrolix.Config;
import norrolix.ModRegistry;
import norrolix.item.MobSoulItem;
import norrolix.item.UpgradeType;
import norrolix.loot.SoulLoot;
import norrolix.menu.NorroLixMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.CombinedInvWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Chaos Spawner's tile entity: holds the three inventories (souls, loot
 * output, upgrades), the progress counter, the buffered XP, the RF energy
 * store, and runs the generation cycle server-side.
 */
public class NorroLixBlockEntity extends BlockEntity implements MenuProvider {

    // Slot layout of the exposed item handler: [souls][output][upgrades]
    public static final int SOUL_SLOTS = 11;
    /**
     * Enforced per slot by getSlotLimit in createSoulInventory, so a soul slot never holds more
     * than 10 items whatever the item's own stack size.
     */
    public static final int SOUL_STACK_LIMIT = 10;
    public static final int OUTPUT_SLOTS = 21;
    public static final int UPGRADE_SLOTS = 9;

    // Values returned by getStatus()
    public static final int STATUS_NO_SOULS = 0;
    public static final int STATUS_WORKING = 1;
    public static final int STATUS_NO_ENERGY = 2;
    public static final int STATUS_OUTPUT_FULL = 3;

    private final ItemStackHandler souls = createSoulInventory(this::m_6596_);
    private final ItemStackHandler output = new ItemStackHandler(OUTPUT_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }
    };
    private final UpgradeInventory upgrades = new UpgradeInventory(UPGRADE_SLOTS, this::m_6596_);
    private final SpawnerEnergy energy = new SpawnerEnergy();

    /**
     * The combined wrapper numbers its slots in constructor order: souls 0–10, output 11–31,
     * upgrades 32–40. The souls and upgrades handlers get the flags true,false and the output
     * handler gets false,true.
     */
    private final LazyOptional<IItemHandler> itemCap = LazyOptional.of(() -> new CombinedInvWrapper(
            new AccessWrapper(souls, true, false),
            new AccessWrapper(output, false, true),
            new AccessWrapper(upgrades, true, false)));
    /**
     * Exposes the same SpawnerEnergy instance the entity uses, so external receiveEnergy calls go
     * through its config-limited override.
     */
    private final LazyOptional<EnergyStorage> energyCap = LazyOptional.of(() -> energy);

    /**
     * Counts working ticks toward getCycleTicks. It resets only when souls are missing or a cycle
     * completes, so it keeps its value while output is full or energy is short.
     */
    private int progress;
    /**
     * Filled by runCycle and capped at Integer.MAX_VALUE; it is emptied by collectXp or turned
     * into orbs by dropContents.
     */
    private int storedXp;
    private int status = STATUS_NO_SOULS;

    public NorroLixBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.CHAOS_SPAWNER_BE.get(), pos, state);
    }

    // ---- inventories ----
    /** Soul inventory: only valid souls, at most SOUL_STACK_LIMIT per slot. */
    public static ItemStackHandler createSoulInventory(Runnable onChanged) {
        return new ItemStackHandler(SOUL_SLOTS) {
            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return MobSoulItem.isValidSoul(stack);
            }

            @Override
            public int getSlotLimit(int slot) {
                return SOUL_STACK_LIMIT;
            }

            @Override
            protected void onContentsChanged(int slot) {
                onChanged.run();
            }
        };
    }

    public ItemStackHandler getSouls() {
        return souls;
    }

    public ItemStackHandler getOutput() {
        return output;
    }

    public UpgradeInventory getUpgrades() {
        return upgrades;
    }

    public SpawnerEnergy getEnergy() {
        return energy;
    }

    public int getProgress() {
        return progress;
    }

    public int getStoredXp() {
        return storedXp;
    }

    public int getStatus() {
        return status;
    }

    public int getUpgradeCount(UpgradeType type) {
        // Clamps the installed count to the type's maxCount whatever the handler holds; for
        // example, a count of 5 with maxCount 4 yields 4 for every factor lookup.
        return Math.min(upgrades.countOf(type), type.maxCount);
    }

    // ---- derived per-cycle values ----
    public int getCycleTicks() {
        // Divides the configured base by the speed factor and rounds, so a base of 200 with a
        // factor of 2 gives 100; the max(1) keeps the cycle at least one tick long.
        double ticks = Config.CYCLE_TICKS.get()
                / UpgradeType.speedFactor(getUpgradeCount(UpgradeType.SPEED));
        return Math.max(1, (int) Math.round(ticks));
    }

    private int getMobsPerCycle() {
        int mobs = 0;
        // Sums the m_41613_ values of every valid soul stack; stacks of 3 and 10 with a quantity
        // factor of 2 give 26 mobs.
        for (int i = 0; i < souls.getSlots(); i++) {
            if (MobSoulItem.isValidSoul(souls.getStackInSlot(i))) {
                mobs += souls.getStackInSlot(i).m_41613_();
            }
        }
        return mobs * UpgradeType.quantityFactor(getUpgradeCount(UpgradeType.QUANTITY));
    }

    public int getEnergyPerCycle() {
        if (!Config.USE_ENERGY.get()) {
            return 0;
        }
        // Cost is ENERGY_PER_MOB times the efficiency factor times mobs, rounded up. For example,
        // 100 × 0.75 × 26 = 1950. The min against Integer.MAX_VALUE keeps a huge product from
        // wrapping when cast to int.
        double perMob = Config.ENERGY_PER_MOB.get()
                * UpgradeType.energyFactor(getUpgradeCount(UpgradeType.EFFICIENCY));
        return (int) Math.min(Integer.MAX_VALUE, Math.ceil(perMob * getMobsPerCycle()));
    }

    private boolean hasFreeOutputSlot() {
        // Only a completely empty output slot counts as room for another cycle.
        for (int i = 0; i < output.getSlots(); i++) {
            if (output.getStackInSlot(i).m_41619_()) {
                return true;
            }
        }
        return false;
    }

    // ---- server tick / cycle ----
    void serverTick() {
        // Runs only when m_46467_() is a multiple of 10. It comes before the cycle checks, so
        // output slots emptied here count as free room in the same tick.
        if (f_58857_ != null && f_58857_.m_46467_() % 10 == 0 && Config.AUTO_OUTPUT.get()) {
            pushOutput();
        }

        // Only the first failing condition is reported: no souls, then output full, then too
        // little energy.
        int mobs = getMobsPerCycle();
        if (mobs == 0) {
            progress = 0;
            status = STATUS_NO_SOULS;
        } else if (!hasFreeOutputSlot()) {
            status = STATUS_OUTPUT_FULL;
        } else if (energy.getEnergyStored() < getEnergyPerCycle()) {
            status = STATUS_NO_ENERGY;
        } else {
            status = STATUS_WORKING;
            progress++;
            // The full cycle cost must be stored on every working tick, but it is consumed only
            // when progress reaches getCycleTicks. With a 100-tick cycle, energy is taken on the
            // 100th working tick.
            if (progress >= getCycleTicks()) {
                progress = 0;
                energy.consume(getEnergyPerCycle());
                runCycle();
            }
            // m_6596_ runs on every working tick, not only when a cycle completes, because
            // progress changes each tick.
            m_6596_();
        }
    }

    /** Rolls every soul's kills and loot once. */
    private void runCycle() {
        // Without a ServerLevel it returns before rolling anything, although serverTick has
        // already consumed the energy.
        if (!(f_58857_ instanceof ServerLevel serverLevel)) {
            return;
        }
        Vec3 center = Vec3.m_82512_(f_58858_);
        // One FakePlayer, built with the looting count, is shared by every soul slot. The finally
        // block hands it to releaseKiller even if a roll throws.
        FakePlayer killer = SoulLoot.killer(serverLevel, center,
                getUpgradeCount(UpgradeType.LOOTING));
        int perSoul = UpgradeType.quantityFactor(getUpgradeCount(UpgradeType.QUANTITY));
        double xpFactor = UpgradeType.experienceFactor(getUpgradeCount(UpgradeType.EXPERIENCE));
        double xp = 0.0;
        try {
            for (int i = 0; i < souls.getSlots(); i++) {
                ItemStack soulStack = souls.getStackInSlot(i);
                EntityType<?> type = MobSoulItem.getEntityType(soulStack);
                if (type == null) {
                    continue;
                }
                // For example, 5 souls with a quantity factor of 2 roll 10 kills, and each dropped
                // stack goes through storeLoot.
                int kills = soulStack.m_41613_() * perSoul;
                int xpPerKill = SoulLoot.rollKills(serverLevel, type, center, killer, kills, this::storeLoot);
                if (xpPerKill > 0) {
                    // XP is summed as a double, so 3 per kill × 10 kills × 1.5 adds 45. A
                    // non-positive return adds nothing.
                    xp += xpPerKill * (double) kills * xpFactor;
                }
            }
        } finally {
            SoulLoot.releaseKiller(killer);
        }
        // storedXp plus Math.round(xp) is computed as a long, so the min caps it at
        // Integer.MAX_VALUE before the int cast instead of letting it wrap.
        storedXp = (int) Math.min(Integer.MAX_VALUE, storedXp + Math.round(xp));
    }

    private void pushOutput() {
        // Visits all six directions, skips other NorroLixBlockEntity neighbours, and asks each
        // neighbour for its handler on side.m_122424_().
        for (Direction side : Direction.values()) {
            BlockEntity neighbour = f_58857_.m_7702_(f_58858_.m_121945_(side));
            if (neighbour == null || neighbour instanceof NorroLixBlockEntity) {
                continue;
            }
            IItemHandler target = neighbour.getCapability(ForgeCapabilities.ITEM_HANDLER,
                    side.m_122424_()).orElse(null);
            if (target == null) {
                continue;
            }
            boolean moved = false;
            for (int slot = 0; slot < output.getSlots(); slot++) {
                // A simulated extract reads what the slot could give. Only the count the target
                // actually accepted is then really extracted, so a 64-item stack that the target
                // accepts 40 of leaves 24 behind.
                ItemStack stack = output.extractItem(slot, Integer.MAX_VALUE, true);
                if (stack.m_41619_()) {
                    continue;
                }
                ItemStack rest = ItemHandlerHelper.insertItem(target, stack, false);
                int count = stack.m_41613_() - rest.m_41613_();
                if (count > 0) {
                    output.extractItem(slot, count, false);
                    moved = true;
                }
            }
            // Runs once per side that received anything; each real extract also triggers the
            // output handler's onContentsChanged.
            if (moved) {
                m_6596_();
            }
        }
    }

    private void storeLoot(ItemStack stack) {
        // Loot merges into matching stacks before it takes empty slots. What does not fit is
        // dropped at the block, so no loot is lost.
        Containers.m_18992_(f_58857_, f_58858_.m_123341_(), f_58858_.m_123342_(), f_58858_.m_123343_(),
                ItemHandlerHelper.insertItemStacked(output, stack, false));
    }

    public void collectXp(Player player) {
        // Gives the whole buffer to player.m_6756_ at once and then zeroes it; with nothing stored
        // it does nothing.
        if (storedXp > 0) {
            player.m_6756_(storedXp);
            storedXp = 0;
            m_6596_();
        }
    }

    void dropContents() {
        if (f_58857_ == null) {
            return;
        }
        // Drops every slot of all three handlers at the block position. Stored XP becomes orbs
        // only on a ServerLevel and is zeroed afterwards, so a repeated call spawns no second set.
        for (ItemStackHandler inv : new ItemStackHandler[]{souls, output, upgrades}) {
            for (int i = 0; i < inv.getSlots(); i++) {
                Containers.m_18992_(f_58857_, f_58858_.m_123341_(), f_58858_.m_123342_(),
                        f_58858_.m_123343_(), inv.getStackInSlot(i));
            }
        }
        if (f_58857_ instanceof ServerLevel serverLevel && storedXp > 0) {
            ExperienceOrb.m_147082_(serverLevel, Vec3.m_82512_(f_58858_), storedXp);
            storedXp = 0;
        }
    }

    // ---- persistence ----
    @Override
    protected void m_183515_(CompoundTag tag) {
        // Writes six keys: three handler tags and the energy, progress and xp integers; m_142466_
        // reads back the same keys.
        super.m_183515_(tag);
        tag.m_128365_("souls", souls.serializeNBT());
        tag.m_128365_("output", output.serializeNBT());
        tag.m_128365_("upgrades", upgrades.serializeNBT());
        tag.m_128405_("energy", energy.getEnergyStored());
        tag.m_128405_("progress", progress);
        tag.m_128405_("xp", storedXp);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        souls.deserializeNBT(tag.m_128469_("souls"));
        output.deserializeNBT(tag.m_128469_("output"));
        upgrades.deserializeNBT(tag.m_128469_("upgrades"));
        // Goes through setEnergy, which floors a negative saved value at 0.
        energy.setEnergy(tag.m_128451_("energy"));
        progress = tag.m_128451_("progress");
        storedXp = tag.m_128451_("xp");
    }

    // ---- capabilities ----
    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The same handler and energy store are returned for every side; side is only passed on to
        // super.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemCap.cast();
        }
        if (cap == ForgeCapabilities.ENERGY) {
            return energyCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        // Invalidates both cached optionals so holders elsewhere drop their references to the
        // handlers.
        super.invalidateCaps();
        itemCap.invalidate();
        energyCap.invalidate();
    }

    // ---- menu ----
    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.automaticspawner.chaos_spawner");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // The menu receives this entity directly.
        return new NorroLixMenu(containerId, playerInventory, this);
    }

    /** RF storage: external insert limited by config, no external extraction. */
    public class SpawnerEnergy extends EnergyStorage {
        SpawnerEnergy() {
            super(Integer.MAX_VALUE); // actual limit is the dynamic getMaxEnergyStored override
        }

        @Override
        public int getMaxEnergyStored() {
            // Read from config on each call. With a capacity of 1000 and 1200 stored, the room is
            // -200 and receiveEnergy accepts nothing, while the stored 1200 is kept.
            return Config.ENERGY_CAPACITY.get();
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            // Accepts the smallest of the offer, MAX_ENERGY_INPUT and the free room; an offer of
            // 500 with an input cap of 200 and 150 free takes 150.
            int accepted = Math.min(Math.min(maxReceive, Config.MAX_ENERGY_INPUT.get()),
                    getMaxEnergyStored() - this.energy);
            if (accepted <= 0) {
                return 0;
            }
            if (!simulate) {
                this.energy += accepted;
                m_6596_();
            }
            return accepted;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            // Always refuses, so only consume lowers the stored energy.
            return 0;
        }

        @Override
        public boolean canExtract() {
            return false;
        }

        void consume(int amount) {
            // Floors at 0, so a cost larger than the stored amount empties the store instead of
            // going negative.
            this.energy = Math.max(0, this.energy - amount);
        }

        void setEnergy(int amount) {
            this.energy = Math.max(0, amount);
        }
    }
}

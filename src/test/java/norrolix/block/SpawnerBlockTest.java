/*
 * Drives the spawner block entity through ticks of a real level. It covers cycles that turn souls
 * into loot while drawing energy and storing XP, the status order and the effects of upgrade
 * cards. It also covers auto output, drops on break, the item and energy capabilities, and save
 * and load. Helpers place the block, reach its capabilities for a side or null, insert stacks, add
 * energy while asserting the full amount was received, and count one item across any handler.
 * runFast sets a 2 tick cycle so a cycle finishes within a few ticks; restore resets the five
 * config values tests change.
 */
package norrolix.block;

import static net.minecraft.world.entity.EntityType.*;
import static norrolix.block.NorroLixBlockEntity.*;
import static norrolix.item.MobSoulItem.create;
import static norrolix.item.UpgradeType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.*;
import norrolix.*;
import norrolix.item.UpgradeType;
import norrolix.loot.SoulLoot;
import org.junit.jupiter.api.*;

class SpawnerBlockTest {
    static final BlockPos P = new BlockPos(0, 64, 0);
    ServerLevel level = new MinecraftServer().m_129783_();

    @BeforeAll
    static void boot() { ModLoader.load(); }

    @AfterEach
    void restore() {
        Config.USE_ENERGY.set(true);
        Config.AUTO_OUTPUT.set(true);
        Config.CYCLE_TICKS.set(200);
        Config.ENERGY_CAPACITY.set(1_000_000);
        Config.MAX_ENERGY_INPUT.set(20_000);
    }

    NorroLixBlockEntity place(BlockPos pos) {
        level.setBlock(pos, ModRegistry.CHAOS_SPAWNER.get().defaultBlockState());
        return (NorroLixBlockEntity) level.m_7702_(pos);
    }

    /**
     * A null side asks for the unsided view; the capability tests expect the same handler back for
     * real sides.
     */
    static IItemHandler items(NorroLixBlockEntity be, Direction side) { return be.getCapability(ForgeCapabilities.ITEM_HANDLER, side).orElse(null); }

    static IEnergyStorage energy(NorroLixBlockEntity be, Direction side) { return be.getCapability(ForgeCapabilities.ENERGY, side).orElse(null); }

    static void insert(NorroLixBlockEntity be, ItemStack stack) { assertTrue(ItemHandlerHelper.insertItem(items(be, null), stack, false).m_41619_()); }

    static void power(NorroLixBlockEntity be, int rf) { assertEquals(rf, energy(be, null).receiveEnergy(rf, false)); }

    static ItemStack card(UpgradeType t, int n) { return new ItemStack(ModRegistry.UPGRADES.get(t).get(), n); }

    void tick(int n) { for (int i = 0; i < n; i++) level.tick(); }

    void runFast(NorroLixBlockEntity be, int ticks) {
        Config.CYCLE_TICKS.set(2);
        insert(be, create(ZOMBIE, 2));
        power(be, 20_000);
        tick(ticks);
    }

    /**
     * Totals one item over every slot of any handler, so spawner output and items dropped in the
     * world are counted the same way.
     */
    static int count(IItemHandler h, Item item) {
        int n = 0;
        for (int i = 0; i < h.getSlots(); i++) n += h.getStackInSlot(i).m_41720_() == item ? h.getStackInSlot(i).m_41613_() : 0;
        return n;
    }

    /**
     * Copies each item entity's stack into a handler sized to the entity count, so count works on
     * what was dropped into the world.
     */
    IItemHandler dropped() {
        var h = new ItemStackHandler(level.getEntities().size());
        int i = 0;
        for (var e : level.getEntities()) if (e instanceof ItemEntity item) h.setStackInSlot(i++, item.m_32055_());
        return h;
    }

    static int iron(NorroLixBlockEntity be) { return count(be.getOutput(), Items.IRON_INGOT); }

    /**
     * Snapshot for comparing two block entities: energy, progress and stored XP, then every slot's
     * stack saved to a tag.
     */
    static List<Object> state(NorroLixBlockEntity be) {
        List<Object> out = new ArrayList<>(List.of(be.getEnergy().getEnergyStored(), be.getProgress(), be.getStoredXp()));
        IItemHandler h = items(be, null);
        for (int i = 0; i < h.getSlots(); i++) out.add(h.getStackInSlot(i).save(new net.minecraft.nbt.CompoundTag()));
        return out;
    }

    @Test
    void cycleMakesLootUsesEnergyStoresXpAndRunsFreeWithEnergyOff() {
        var be = place(P);
        insert(be, create(ZOMBIE, 1));
        power(be, 1000);
        // One tick short of a cycle nothing is made yet, and one zombie cycle costs 800.
        tick(be.getCycleTicks() - 1);
        assertEquals(List.of(0, 800), List.of(iron(be), be.getEnergyPerCycle()));
        tick(1);
        // The finishing tick yields one iron ingot, takes 800 of the 1000 to leave 200, and stores
        // 5 XP.
        assertEquals(List.of(1, 200, 5), List.of(iron(be), be.getEnergy().getEnergyStored(), be.getStoredXp()));
        // With energy off the next cycle still produces while the stored 200 stays untouched.
        Config.USE_ENERGY.set(false);
        tick(200);
        assertEquals(List.of(2, 200), List.of(iron(be), be.getEnergy().getEnergyStored()));
        // loot that does not fit the one free slot drops at the block
        for (int i = 0; i < OUTPUT_SLOTS - 1; i++) be.getOutput().setStackInSlot(i, new ItemStack(Items.BEEF, 64));
        // One soul plus 63 more make 64 kills, each giving an iron ingot; what the single free
        // slot cannot hold must appear as entities so the total still comes to 64.
        insert(be, create(ZOMBIE, 63));
        tick(200);
        assertFalse(level.getEntities().isEmpty());
        assertEquals(64, iron(be) + count(dropped(), Items.IRON_INGOT));
    }

    @Test
    void statusOrderAndProgress() {
        var be = place(P);
        insert(be, create(COW, 1));
        tick(1);
        // The checks below give the status priority: no souls outranks output full, which outranks
        // no energy.
        assertEquals(STATUS_NO_ENERGY, be.getStatus());
        power(be, 800);
        tick(50);
        // After 50 working ticks the 800 stored is still there, so nothing was drawn during those
        // ticks.
        assertEquals(List.of(STATUS_WORKING, 800), List.of(be.getStatus(), be.getEnergy().getEnergyStored()));
        insert(be, create(COW, 1));
        for (int i = 0; i < OUTPUT_SLOTS; i++) be.getOutput().setStackInSlot(i, new ItemStack(Items.BEEF));
        tick(1);
        // Two cows at 800 each need 1600, more than is stored, yet full output is reported first.
        assertEquals(STATUS_OUTPUT_FULL, be.getStatus());
        be.getOutput().setStackInSlot(0, ItemStack.f_41583_);
        tick(1);
        // Freeing one slot exposes the energy shortfall; progress stays at 50, so stalled ticks
        // neither advance nor reset it.
        assertEquals(List.of(STATUS_NO_ENERGY, 50), List.of(be.getStatus(), be.getProgress()));
        be.getSouls().setStackInSlot(0, ItemStack.f_41583_);
        be.getOutput().setStackInSlot(0, new ItemStack(Items.BEEF));
        tick(1);
        // Without souls progress falls to 0 even though the output is full again.
        assertEquals(List.of(STATUS_NO_SOULS, 0), List.of(be.getStatus(), be.getProgress()));
    }

    @Test
    void cardsChangeTheCycle() {
        var be = place(P);
        insert(be, create(ZOMBIE, 10));
        insert(be, card(SPEED, 4));
        insert(be, card(QUANTITY, 4));
        insert(be, card(LOOTING, 10));
        insert(be, card(EXPERIENCE, 2));
        insert(be, card(EFFICIENCY, 9));
        // Four speed cards bring the cycle from 200 to 67 ticks; ten souls under four quantity
        // cards make 50 kills, seen as 50 iron ingots. The cycle costs 4000 of the 5000 given and
        // stores 500 XP, double the 250 that 50 kills at 5 XP give.
        assertEquals(List.of(67, 4000), List.of(be.getCycleTicks(), be.getEnergyPerCycle()));
        power(be, 5000);
        tick(67);
        assertEquals(List.of(1000, 50, 500), List.of(be.getEnergy().getEnergyStored(), iron(be), be.getStoredXp()));
        // 50 kills without looting give at most 100 flesh
        assertTrue(count(be.getOutput(), Items.ROTTEN_FLESH) > 100);
    }

    @Test
    void rollKills() {
        // A killer placed at the block centre; rollKills must return -1 and add nothing for the
        // item entity type and for the ender dragon.
        var c = Vec3.m_82512_(P);
        var killer = SoulLoot.killer(level, c, 0);
        List<ItemStack> out = new ArrayList<>();
        assertEquals(-1, SoulLoot.rollKills(level, ITEM, c, killer, 1, out::add));
        assertEquals(-1, SoulLoot.rollKills(level, ENDER_DRAGON, c, killer, 1, out::add));
        assertTrue(out.isEmpty());
        // Two zombie kills must return 5, add one iron ingot each, and spawn nothing into the
        // level.
        assertEquals(5, SoulLoot.rollKills(level, ZOMBIE, c, killer, 2, out::add));
        assertEquals(2, out.stream().filter(s -> s.m_41720_() == Items.IRON_INGOT).count());
        assertTrue(level.getEntities().isEmpty());
    }

    @Test
    void autoOutputOnTheBeatIntoChestsOnly() {
        // A second spawner to the west must never receive the output; only the chest placed east
        // later does.
        var be = place(P);
        var other = place(new BlockPos(-1, 64, 0));
        be.getOutput().setStackInSlot(0, create(COW, 3));
        tick(10);
        assertTrue(other.getSouls().getStackInSlot(0).m_41619_());
        var east = new BlockPos(1, 64, 0);
        level.setBlock(east, Blocks.CHEST.defaultBlockState());
        var chest = ((ChestBlockEntity) level.m_7702_(east)).getItems();
        // Auto output is off for ticks 11 to 20 and on from 21; the souls are still in place after
        // tick 29 and reach the chest on tick 30.
        Config.AUTO_OUTPUT.set(false);
        tick(10);
        Config.AUTO_OUTPUT.set(true);
        tick(9);
        assertEquals(3, be.getOutput().getStackInSlot(0).m_41613_());
        tick(1);
        assertEquals(3, count(chest, ModRegistry.MOB_SOUL.get()));
    }

    @Test
    void breakingDropsContentsAndXp() {
        Config.USE_ENERGY.set(false);
        var be = place(P);
        insert(be, create(ZOMBIE, 2));
        insert(be, card(SPEED, 1));
        tick(be.getCycleTicks());
        // Setting a new state of the same block is not a removal, so nothing drops yet.
        level.setBlock(P, new BlockState(ModRegistry.CHAOS_SPAWNER.get()));
        assertTrue(level.getEntities().isEmpty());
        level.removeBlock(P);
        var dropped = dropped();
        int xp = 0;
        for (var e : level.getEntities()) if (e instanceof ExperienceOrb orb) xp += orb.getValue();
        // One cycle of two zombies leaves 10 XP at 5 per kill and two iron ingots; removal drops
        // these with the two souls and the one card.
        assertEquals(List.of(10, 2, 1, 2), List.of(xp, count(dropped, ModRegistry.MOB_SOUL.get()),
                count(dropped, card(SPEED, 1).m_41720_()), count(dropped, Items.IRON_INGOT)));
    }

    @Test
    void itemCapabilityTakesSoulsAndCardsAndGivesOnlyOutput() {
        var be = place(P);
        IItemHandler h = items(be, Direction.NORTH);
        assertSame(h, items(be, null));
        // One handler serves all sides with 41 slots; the checks below use 10 as a soul slot, 11
        // as an output slot and 40 as a card slot.
        assertEquals(41, h.getSlots());
        // A soul slot holds at most 10, so 2 of 12 come back; flesh, a soul naming no mob,
        // anything offered to the output slot and a soul in a card slot are refused whole.
        assertEquals(2, h.insertItem(10, create(ZOMBIE, 12), false).m_41613_());
        assertEquals(1, h.insertItem(0, new ItemStack(Items.ROTTEN_FLESH), false).m_41613_());
        assertEquals(1, h.insertItem(0, new ItemStack(ModRegistry.MOB_SOUL.get()), false).m_41613_());
        assertEquals(1, h.insertItem(11, new ItemStack(Items.ROTTEN_FLESH), false).m_41613_());
        assertEquals(1, h.insertItem(40, create(ZOMBIE, 1), false).m_41613_());
        assertTrue(h.insertItem(40, card(SPEED, 1), false).m_41619_());
        // Soul and card slots give nothing back on extraction.
        assertTrue(h.extractItem(10, 10, false).m_41619_() && h.extractItem(40, 1, false).m_41619_());
        assertEquals(List.of(10, 1), List.of(be.getSouls().getStackInSlot(10).m_41613_(), be.getUpgrades().countOf(SPEED)));
        runFast(be, 2);
        int loot = be.getOutput().getStackInSlot(0).m_41613_();
        assertTrue(loot > 0);
        // Handler slot 11 hands over the whole stack held in output slot 0.
        assertEquals(loot, h.extractItem(11, 64, false).m_41613_());
        assertTrue(be.getOutput().getStackInSlot(0).m_41619_());
    }

    @Test
    void energyCapabilityTakesLimitedInputAndGivesNothing() {
        var be = place(P);
        // Every side, including null, gets the same storage.
        IEnergyStorage e = energy(be, Direction.UP);
        assertSame(e, energy(be, null));
        Config.ENERGY_CAPACITY.set(25_000);
        Config.MAX_ENERGY_INPUT.set(15_000);
        // Input is capped at 15,000 per call, and a simulated call stores nothing.
        assertEquals(15_000, e.receiveEnergy(30_000, true));
        assertEquals(0, e.getEnergyStored());
        assertEquals(15_000, e.receiveEnergy(30_000, false));
        // The next real call has room for only 10,000 before the 25,000 capacity; once full, input
        // takes 0, and extraction gives 0 here.
        assertEquals(10_000, e.receiveEnergy(30_000, false));
        assertEquals(0, e.receiveEnergy(1, false));
        assertEquals(0, e.extractEnergy(1_000, false));
        // Shrinking capacity below what is stored keeps the 25,000 and refuses more.
        Config.ENERGY_CAPACITY.set(1_000);
        assertEquals(0, e.receiveEnergy(1, false));
        assertEquals(25_000, e.getEnergyStored());
    }

    @Test
    void upgradeCapsHoldAcrossSlotsAndOverflowComesBack() {
        var be = place(P);
        IItemHandler h = items(be, null);
        // Quantity is capped at 4 across all card slots: 2 in slot 33 leave room for 2, so 3 of 5
        // return, simulated or not.
        assertTrue(h.insertItem(33, card(QUANTITY, 2), false).m_41619_());
        assertEquals(3, h.insertItem(32, card(QUANTITY, 5), true).m_41613_());
        assertEquals(3, h.insertItem(32, card(QUANTITY, 5), false).m_41613_());
        ItemStack more = card(QUANTITY, 3);
        // With the cap reached, the very stack passed in comes back, still holding 3.
        assertSame(more, h.insertItem(34, more, false));
        assertEquals(3, more.m_41613_());
        // a slot holding another type takes none, so all 12 come back
        assertEquals(12, h.insertItem(32, card(EFFICIENCY, 12), false).m_41613_());
        // Spread over the slots by the helper, efficiency stops at 9, returning 3 of 12.
        assertEquals(3, ItemHandlerHelper.insertItem(h, card(EFFICIENCY, 12), false).m_41613_());
        assertEquals(List.of(4, 9), List.of(be.getUpgrades().countOf(QUANTITY), be.getUpgrades().countOf(EFFICIENCY)));
    }

    @Test
    void saveAndLoadKeepContentsEnergyProgressAndXp() {
        var be = place(P);
        insert(be, card(EXPERIENCE, 3));
        runFast(be, 3);
        assertTrue(be.getProgress() > 0 && be.getStoredXp() > 0 && be.getEnergy().getEnergyStored() > 0);
        assertFalse(be.getOutput().getStackInSlot(0).m_41619_());
        // A fresh block entity elsewhere loads the saved tag and must match energy, progress, XP
        // and every slot.
        var loaded = place(new BlockPos(5, 64, 0));
        loaded.m_142466_(be.saveWithoutMetadata());
        assertEquals(state(be), state(loaded));
    }
}

package norrolix.block;

import static norrolix.item.UpgradeType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import norrolix.Config;
import norrolix.ModRegistry;
import norrolix.item.MobSoulItem;
import norrolix.item.UpgradeType;
import org.junit.jupiter.api.*;

class AutomationTest {
    ServerLevel level = new MinecraftServer().m_129783_();

    @BeforeAll
    static void boot() {
        ModLoader.load();
    }

    @AfterEach
    void restore() {
        Config.CYCLE_TICKS.set(200);
        Config.ENERGY_CAPACITY.set(1_000_000);
        Config.MAX_ENERGY_INPUT.set(20_000);
    }

    NorroLixBlockEntity place(int x) {
        BlockPos pos = new BlockPos(x, 64, 0);
        level.setBlock(pos, ModRegistry.CHAOS_SPAWNER.get().defaultBlockState());
        return (NorroLixBlockEntity) level.m_7702_(pos);
    }

    static IItemHandler items(NorroLixBlockEntity be, Direction side) {
        return be.getCapability(ForgeCapabilities.ITEM_HANDLER, side).orElse(null);
    }

    static IEnergyStorage energy(NorroLixBlockEntity be, Direction side) {
        return be.getCapability(ForgeCapabilities.ENERGY, side).orElse(null);
    }

    static ItemStack soul(int n) {
        return MobSoulItem.create(EntityType.ZOMBIE, n);
    }

    static ItemStack card(UpgradeType type, int n) {
        return new ItemStack(ModRegistry.UPGRADES.get(type).get(), n);
    }

    // Souls and energy via the capabilities, then ticks at a 2-tick cycle.
    void run(NorroLixBlockEntity be, int souls, int ticks) {
        Config.CYCLE_TICKS.set(2);
        items(be, Direction.DOWN).insertItem(0, soul(souls), false);
        energy(be, Direction.DOWN).receiveEnergy(20_000, false);
        for (int i = 0; i < ticks; i++) level.tick();
    }

    static List<String> dump(IItemHandler h) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < h.getSlots(); i++) out.add(h.getStackInSlot(i) + " " + h.getStackInSlot(i).m_41783_());
        return out;
    }

    @Test
    void itemCapabilityTakesSoulsAndCardsAndGivesOnlyOutput() {
        NorroLixBlockEntity be = place(0);
        IItemHandler h = items(be, Direction.NORTH);
        assertSame(h, items(be, null));
        assertEquals(41, h.getSlots());
        assertEquals(2, h.insertItem(10, soul(12), false).m_41613_());
        for (ItemStack refused : List.of(new ItemStack(Items.ROTTEN_FLESH), new ItemStack(ModRegistry.MOB_SOUL.get()), card(SPEED, 1)))
            assertEquals(1, h.insertItem(0, refused, false).m_41613_(), refused.toString());
        assertEquals(1, h.insertItem(11, new ItemStack(Items.ROTTEN_FLESH), false).m_41613_());
        assertEquals(1, h.insertItem(40, soul(1), false).m_41613_());
        assertTrue(h.insertItem(40, card(SPEED, 1), false).m_41619_());
        assertTrue(h.extractItem(10, 10, false).m_41619_());
        assertTrue(h.extractItem(40, 1, false).m_41619_());
        assertEquals(10, be.getSouls().getStackInSlot(10).m_41613_());
        assertEquals(1, be.getUpgrades().countOf(SPEED));
        run(be, 2, 2);
        int loot = be.getOutput().getStackInSlot(0).m_41613_();
        assertTrue(loot > 0);
        assertEquals(loot, h.extractItem(11, 64, false).m_41613_());
        assertTrue(be.getOutput().getStackInSlot(0).m_41619_());
    }

    @Test
    void energyCapabilityTakesLimitedInputAndGivesNothing() {
        NorroLixBlockEntity be = place(0);
        IEnergyStorage e = energy(be, Direction.UP);
        assertSame(e, energy(be, null));
        Config.ENERGY_CAPACITY.set(40_000);
        Config.MAX_ENERGY_INPUT.set(15_000);
        assertEquals(15_000, e.receiveEnergy(30_000, true));
        assertEquals(0, e.getEnergyStored());
        assertEquals(15_000, e.receiveEnergy(30_000, false));
        assertEquals(15_000, e.receiveEnergy(30_000, false));
        assertEquals(10_000, e.receiveEnergy(30_000, false));
        assertEquals(0, e.receiveEnergy(1, false));
        assertEquals(0, e.extractEnergy(1_000, false));
        Config.ENERGY_CAPACITY.set(1_000);
        assertEquals(0, e.receiveEnergy(1, false));
        assertEquals(40_000, e.getEnergyStored());
    }

    @Test
    void upgradeCapsHoldAcrossSlotsAndOverflowComesBack() {
        NorroLixBlockEntity be = place(0);
        IItemHandler h = items(be, null);
        assertTrue(h.insertItem(33, card(QUANTITY, 2), false).m_41619_());
        assertEquals(3, h.insertItem(32, card(QUANTITY, 5), true).m_41613_());
        assertEquals(3, h.insertItem(32, card(QUANTITY, 5), false).m_41613_());
        assertEquals(2, h.getStackInSlot(32).m_41613_());
        ItemStack more = card(QUANTITY, 3);
        assertSame(more, h.insertItem(34, more, false));
        assertEquals(3, more.m_41613_());
        // A slot holding another type takes none of the capped amount: all of it comes back.
        assertEquals(12, h.insertItem(32, card(EFFICIENCY, 12), false).m_41613_());
        assertEquals(3, ItemHandlerHelper.insertItem(h, card(EFFICIENCY, 12), false).m_41613_());
        assertEquals(4, be.getUpgrades().countOf(QUANTITY));
        assertEquals(9, be.getUpgrades().countOf(EFFICIENCY));
    }

    @Test
    void saveAndLoadKeepContentsEnergyProgressAndXp() {
        NorroLixBlockEntity be = place(0);
        items(be, null).insertItem(32, card(EXPERIENCE, 3), false);
        run(be, 2, 3);
        assertTrue(be.getProgress() > 0 && be.getStoredXp() > 0 && be.getEnergy().getEnergyStored() > 0);
        assertFalse(be.getOutput().getStackInSlot(0).m_41619_());
        NorroLixBlockEntity loaded = place(5);
        loaded.m_142466_(be.saveWithoutMetadata());
        assertEquals(dump(items(be, null)), dump(items(loaded, null)));
        assertEquals(be.getEnergy().getEnergyStored(), loaded.getEnergy().getEnergyStored());
        assertEquals(be.getProgress(), loaded.getProgress());
        assertEquals(be.getStoredXp(), loaded.getStoredXp());
    }
}

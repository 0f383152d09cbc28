package norrolix.block;

import static net.minecraft.world.entity.EntityType.*;
import static norrolix.block.NorroLixBlockEntity.*;
import static norrolix.item.MobSoulItem.create;
import static norrolix.item.UpgradeType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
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
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.*;
import norrolix.Config;
import norrolix.ModRegistry;
import norrolix.item.UpgradeType;
import norrolix.loot.SoulLoot;
import org.junit.jupiter.api.*;

class SpawnerCycleTest {
    static final BlockPos P = new BlockPos(0, 64, 0);
    ServerLevel level = new MinecraftServer().m_129783_();

    @BeforeAll
    static void boot() { ModLoader.load(); }

    @AfterEach
    void restore() { Config.USE_ENERGY.set(true); Config.AUTO_OUTPUT.set(true); }

    NorroLixBlockEntity place(BlockPos pos) {
        level.setBlock(pos, ModRegistry.CHAOS_SPAWNER.get().defaultBlockState());
        return (NorroLixBlockEntity) level.m_7702_(pos);
    }

    static void insert(NorroLixBlockEntity be, ItemStack stack) {
        IItemHandler h = be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
        assertTrue(ItemHandlerHelper.insertItem(h, stack, false).m_41619_());
    }

    static ItemStack card(UpgradeType t, int n) { return new ItemStack(ModRegistry.UPGRADES.get(t).get(), n); }

    static void power(NorroLixBlockEntity be, int rf) {
        while (rf > 0) rf -= be.getCapability(ForgeCapabilities.ENERGY, null).orElse(null).receiveEnergy(rf, false);
    }

    void tick(int n) { for (int i = 0; i < n; i++) level.tick(); }

    static int count(IItemHandler h, Item item) {
        int n = 0;
        for (int i = 0; i < h.getSlots(); i++) n += h.getStackInSlot(i).m_41720_() == item ? h.getStackInSlot(i).m_41613_() : 0;
        return n;
    }

    @Test
    void cycleMakesLootUsesEnergyStoresXp() {
        var be = place(P);
        insert(be, create(ZOMBIE, 1));
        power(be, 1000);
        tick(be.getCycleTicks() - 1);
        assertEquals(0, count(be.getOutput(), Items.IRON_INGOT));
        assertEquals(800, be.getEnergyPerCycle());
        tick(1);
        assertEquals(1, count(be.getOutput(), Items.IRON_INGOT));
        assertEquals(200, be.getEnergy().getEnergyStored());
        assertEquals(5, be.getStoredXp());
    }

    @Test
    void statusOrderAndProgress() {
        var be = place(P);
        tick(1);
        assertEquals(STATUS_NO_SOULS, be.getStatus());
        insert(be, create(COW, 1));
        tick(1);
        assertEquals(STATUS_NO_ENERGY, be.getStatus());
        power(be, 800);
        tick(50);
        assertEquals(STATUS_WORKING, be.getStatus());
        assertEquals(800, be.getEnergy().getEnergyStored());
        insert(be, create(COW, 1));
        for (int i = 0; i < OUTPUT_SLOTS; i++) be.getOutput().setStackInSlot(i, new ItemStack(Items.BEEF));
        tick(1);
        assertEquals(STATUS_OUTPUT_FULL, be.getStatus());
        be.getOutput().setStackInSlot(0, ItemStack.f_41583_);
        tick(1);
        assertEquals(STATUS_NO_ENERGY, be.getStatus());
        assertEquals(50, be.getProgress());
        be.getSouls().setStackInSlot(0, ItemStack.f_41583_);
        be.getOutput().setStackInSlot(0, new ItemStack(Items.BEEF));
        tick(1);
        assertEquals(STATUS_NO_SOULS, be.getStatus());
        assertEquals(0, be.getProgress());
    }

    @Test
    void cardsChangeTheCycle() {
        var be = place(P);
        insert(be, create(ZOMBIE, 10));
        for (var t : new UpgradeType[]{SPEED, QUANTITY}) insert(be, card(t, 4));
        insert(be, card(LOOTING, 10));
        insert(be, card(EXPERIENCE, 2));
        insert(be, card(EFFICIENCY, 9));
        assertEquals(67, be.getCycleTicks());
        assertEquals(4000, be.getEnergyPerCycle());
        power(be, 5000);
        tick(67);
        assertEquals(1000, be.getEnergy().getEnergyStored());
        assertEquals(50, count(be.getOutput(), Items.IRON_INGOT));
        // 50 kills without looting give at most 100 flesh
        assertTrue(count(be.getOutput(), Items.ROTTEN_FLESH) > 100);
        assertEquals(500, be.getStoredXp());
    }

    @Test
    void useEnergyOffRunsFree() {
        Config.USE_ENERGY.set(false);
        var be = place(P);
        insert(be, create(ZOMBIE, 1));
        tick(200);
        assertEquals(1, count(be.getOutput(), Items.IRON_INGOT));
    }

    @Test
    void rollKills() {
        var c = Vec3.m_82512_(P);
        var killer = SoulLoot.killer(level, c, 0);
        List<ItemStack> out = new ArrayList<>();
        assertEquals(-1, SoulLoot.rollKills(level, ITEM, c, killer, 1, out::add));
        assertEquals(-1, SoulLoot.rollKills(level, ENDER_DRAGON, c, killer, 1, out::add));
        assertTrue(out.isEmpty());
        assertEquals(5, SoulLoot.rollKills(level, ZOMBIE, c, killer, 2, out::add));
        assertEquals(2, out.stream().filter(s -> s.m_41720_() == Items.IRON_INGOT).count());
        assertTrue(level.getEntities().isEmpty());
    }

    @Test
    void autoOutputOnTheBeatIntoChestsOnly() {
        var be = place(P);
        var other = place(new BlockPos(-1, 64, 0));
        be.getOutput().setStackInSlot(0, create(COW, 3));
        tick(10);
        assertTrue(other.getSouls().getStackInSlot(0).m_41619_());
        level.setBlock(new BlockPos(1, 64, 0), Blocks.CHEST.defaultBlockState());
        var chest = ((ChestBlockEntity) level.m_7702_(new BlockPos(1, 64, 0))).getItems();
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
        level.setBlock(P, new BlockState(ModRegistry.CHAOS_SPAWNER.get()));
        assertTrue(level.getEntities().isEmpty());
        level.removeBlock(P);
        var dropped = new ItemStackHandler(64);
        int xp = 0, i = 0;
        for (var e : level.getEntities())
            if (e instanceof ExperienceOrb orb) xp += orb.getValue();
            else dropped.setStackInSlot(i++, ((ItemEntity) e).m_32055_());
        assertEquals(10, xp);
        assertEquals(2, count(dropped, ModRegistry.MOB_SOUL.get()));
        assertEquals(1, count(dropped, card(SPEED, 1).m_41720_()));
        assertEquals(2, count(dropped, Items.IRON_INGOT));
    }
}

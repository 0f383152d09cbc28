package norrolix.menu;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.time.Duration;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModLoader;
import norrolix.*;
import norrolix.block.NorroLixBlockEntity;
import norrolix.client.NorroLixScreen;
import norrolix.item.*;
import org.junit.jupiter.api.*;

class NorroLixMenuTest {
    MinecraftServer server = new MinecraftServer();
    ServerLevel level = server.m_129783_();
    ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Steve"));
    List<ItemStack> inv = p.getInventory().items;
    BlockPos pos = new BlockPos(0, 64, 0);
    NorroLixBlockEntity be;
    NorroLixMenu menu;

    @BeforeAll
    static void boot() {
        ModLoader.load();
    }

    @AfterEach
    void restore() {
        Config.ENERGY_PER_MOB.set(800);
        Config.CYCLE_TICKS.set(200);
    }

    InteractionResult open() {
        server.getPlayerList().placeNewPlayer(p);
        p.m_6027_(1, 64, 1);
        level.setBlock(pos, ModRegistry.CHAOS_SPAWNER.get().defaultBlockState());
        be = (NorroLixBlockEntity) level.m_7702_(pos);
        be.getSouls().setStackInSlot(0, soul(3));
        var r = level.getBlockState(pos).use(level, p, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
        menu = (NorroLixMenu) p.containerMenu;
        return r;
    }

    static NorroLixMenu client() {
        return ((NorroLixScreen) Minecraft.m_91087_().screen).getMenu();
    }

    static ItemStack soul(int n) {
        return MobSoulItem.create(EntityType.ZOMBIE, n);
    }

    static ItemStack quantity(int n) {
        return new ItemStack(ModRegistry.UPGRADES.get(UpgradeType.QUANTITY).get(), n);
    }

    int count(int slot) {
        return menu.f_38839_.get(slot).m_7993_().m_41613_();
    }

    void shift(int slot) {
        menu.clicked(slot, 0, ClickType.QUICK_MOVE, p);
    }

    void pick(int slot) {
        menu.clicked(slot, 0, ClickType.PICKUP, p);
    }

    @Test
    void useOpensBothMenus() {
        assertEquals(InteractionResult.CONSUME, open());
        var c = client();
        assertNotSame(menu, c);
        assertEquals(menu.f_38840_, c.f_38840_);
        assertEquals(3, count(0));
        assertTrue(ItemStack.matches(soul(3), c.f_38839_.get(0).m_7993_()));
    }

    @Test
    void clickRules() {
        open();
        inv.set(9, soul(64));
        inv.set(10, quantity(16));
        inv.set(11, new ItemStack(Items.BEEF, 5));
        shift(41);
        assertEquals(List.of(10, 10, 10, 7, 0), List.of(count(0), count(5), count(1), count(6), count(7)));
        assertTrue(inv.get(9).m_41619_());
        for (int i = 0; i < 2; i++)
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> shift(42));
        assertEquals(4, be.getUpgrades().countOf(UpgradeType.QUANTITY));
        assertEquals(12, inv.get(10).m_41613_());
        shift(43);
        assertEquals(5, inv.get(11).m_41613_());

        be.getOutput().setStackInSlot(0, new ItemStack(Items.ROTTEN_FLESH, 5));
        shift(11);
        assertEquals(Items.ROTTEN_FLESH, inv.get(8).m_41720_());
        assertTrue(be.getOutput().getStackInSlot(0).m_41619_());

        menu.setCarried(soul(20));
        pick(12);
        pick(8);
        assertEquals(List.of(10, 10), List.of(count(8), menu.m_142621_().m_41613_()));
        menu.setCarried(new ItemStack(Items.BEEF, 5));
        pick(9);
        pick(12);
        menu.setCarried(quantity(8));
        pick(33);
        assertEquals(0, count(9) + count(12) + count(33));
    }

    @Test
    void syncCollectStillValid() {
        open();
        Config.ENERGY_PER_MOB.set(100_000);
        for (int i = 0; i < 4; i++)
            be.getCapability(ForgeCapabilities.ENERGY, null).orElse(null).receiveEnergy(20_000, false);
        level.tick();
        var c = client();
        assertEquals(List.of(80_000, 1_000_000, 300_000, NorroLixBlockEntity.STATUS_NO_ENERGY),
                List.of(c.getEnergy(), c.getCapacity(), c.getEnergyPerCycle(), c.getStatus()));
        Config.ENERGY_PER_MOB.set(0);
        Config.CYCLE_TICKS.set(1);
        level.tick();
        // one cycle of 3 zombie kills at 5 XP each
        assertEquals(List.of(NorroLixBlockEntity.STATUS_WORKING, 15), List.of(c.getStatus(), c.getStoredXp()));
        for (int i = 0; i < 2; i++)
            Minecraft.m_91087_().f_91072_.m_105208_(c.f_38840_, 0);
        assertEquals(List.of(15, 0), List.of(p.totalExperience, c.getStoredXp()));

        assertTrue(menu.m_6875_(p));
        level.removeBlock(pos);
        assertFalse(menu.m_6875_(p));
    }
}

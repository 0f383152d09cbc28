/*
 * Checks the spawner's menu and client side using a server, a player and the client instance.
 * Using the block must open a server menu and a separate client screen menu, and clicks must move
 * souls, cards and output by the slot rules. Values must sync to the client, stored XP must be
 * collectable, and soul and card items must show the right names, tooltips and colours. The screen
 * is probed by drawing at offsets from its top-left corner and reading the text and tooltip; the
 * renderer test checks the pose of the spinning core. Each test first joins the player at 1, 64,
 * 1.
 */
package norrolix.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.stream.IntStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;
import norrolix.*;
import norrolix.block.NorroLixBlockEntity;
import norrolix.item.*;
import norrolix.menu.NorroLixMenu;
import org.joml.Vector3f;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class MenuAndClientTest {
    static final BlockPos P = new BlockPos(0, 64, 0);
    static Minecraft mc = Minecraft.m_91087_();
    MinecraftServer server = new MinecraftServer();
    ServerLevel level = server.m_129783_();
    ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Steve"));
    List<ItemStack> inv = p.getInventory().items;
    NorroLixBlockEntity be;
    NorroLixMenu menu;

    @BeforeAll
    static void boot() { ModLoader.load(); }

    @BeforeEach
    void join() {
        server.getPlayerList().placeNewPlayer(p);
        p.m_6027_(1, 64, 1);
    }

    @AfterEach
    void restore() {
        Config.ENERGY_PER_MOB.set(800);
        Config.CYCLE_TICKS.set(200);
    }

    NorroLixBlockEntity place(BlockPos pos) {
        level.setBlock(pos, ModRegistry.CHAOS_SPAWNER.get().defaultBlockState());
        return (NorroLixBlockEntity) level.m_7702_(pos);
    }

    /**
     * Places the spawner at P with the given stack in soul slot 0, uses it with the main hand, and
     * keeps the player's open menu as the server menu.
     */
    InteractionResult open(ItemStack souls) {
        be = place(P);
        be.getSouls().setStackInSlot(0, souls);
        var r = level.getBlockState(P).use(level, p, InteractionHand.MAIN_HAND, new BlockHitResult(P, Direction.UP));
        menu = (NorroLixMenu) p.containerMenu;
        return r;
    }

    static NorroLixScreen screen() { return (NorroLixScreen) mc.screen; }

    static NorroLixMenu client() { return screen().getMenu(); }

    static ItemStack soul(int n) { return MobSoulItem.create(EntityType.ZOMBIE, n); }

    static ItemStack quantity(int n) { return new ItemStack(ModRegistry.UPGRADES.get(UpgradeType.QUANTITY).get(), n); }

    int count(int slot) { return menu.f_38839_.get(slot).m_7993_().m_41613_(); }

    void shift(int slot) { menu.clicked(slot, 0, ClickType.QUICK_MOVE, p); }

    void pick(int slot) { menu.clicked(slot, 0, ClickType.PICKUP, p); }

    /**
     * Renders the screen with the mouse at x, y from its corner and returns the graphics, whose
     * text and tooltip lists the tests read.
     */
    static GuiGraphics draw(int x, int y) {
        GuiGraphics g = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        screen().m_88315_(g, screen().getGuiLeft() + x, screen().getGuiTop() + y, 0f);
        return g;
    }

    static String hint(int x, int y) {
        List<String> t = draw(x, y).tooltip;
        return t.isEmpty() ? null : t.get(0);
    }

    static boolean click(int x, int y) { return screen().m_6375_(screen().getGuiLeft() + x, screen().getGuiTop() + y, 0); }

    static List<String> tips(ItemStack s) {
        List<Component> l = new ArrayList<>();
        s.m_41720_().m_7373_(s, null, l, TooltipFlag.NORMAL);
        return l.stream().map(Component::getString).toList();
    }

    static int[] colors(ItemStack s) { return IntStream.range(0, 3).map(i -> mc.getItemColors().getColor(s, i)).toArray(); }

    @Test
    void useOpensBothMenus() {
        // Use must return CONSUME and leave two distinct menus that agree on f_38840_ and on the
        // soul in slot 0.
        assertEquals(InteractionResult.CONSUME, open(soul(3)));
        var c = client();
        assertNotSame(menu, c);
        assertEquals(menu.f_38840_, c.f_38840_);
        assertTrue(ItemStack.matches(soul(3), c.f_38839_.get(0).m_7993_()));
    }

    @Test
    void clickRules() {
        open(soul(3));
        inv.set(9, soul(64));
        inv.set(10, quantity(16));
        inv.set(11, new ItemStack(Items.BEEF, 5));
        // Shift-clicking 64 souls from menu slot 41 fills soul slots at 10 each until the
        // inventory stack is used up; slot 6 ends at 7 and slot 7 stays empty.
        shift(41);
        assertEquals(List.of(10, 10, 10, 7, 0), List.of(count(0), count(5), count(1), count(6), count(7)));
        assertTrue(inv.get(9).m_41619_());
        // Shifting 16 quantity cards twice must finish within the timeout: the cap of 4 stops both
        // moves, leaving 12 in the inventory.
        for (int i = 0; i < 2; i++)
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> shift(42));
        assertEquals(List.of(4, 12), List.of(be.getUpgrades().countOf(UpgradeType.QUANTITY), inv.get(10).m_41613_()));
        // Beef fits no spawner slot, so the shift leaves all 5 in place.
        shift(43);
        assertEquals(5, inv.get(11).m_41613_());

        be.getOutput().setStackInSlot(0, new ItemStack(Items.ROTTEN_FLESH, 5));
        // Shifting output slot 11 moves the flesh into inventory index 8.
        shift(11);
        assertEquals(Items.ROTTEN_FLESH, inv.get(8).m_41720_());
        assertTrue(be.getOutput().getStackInSlot(0).m_41619_());

        menu.setCarried(soul(20));
        // With 20 souls carried, slot 12 takes none and slot 8 takes 10, the per-slot limit.
        pick(12);
        pick(8);
        assertEquals(List.of(10, 10), List.of(count(8), menu.m_142621_().m_41613_()));
        menu.setCarried(new ItemStack(Items.BEEF, 5));
        // Beef into slots 9 and 12, then quantity cards into slot 33 with the cap already reached,
        // must all be refused.
        pick(9);
        pick(12);
        menu.setCarried(quantity(8));
        pick(33);
        assertEquals(0, count(9) + count(12) + count(33));
    }

    @Test
    void syncCollectStillValid() {
        open(soul(3));
        Config.ENERGY_PER_MOB.set(100_000);
        // Four receives of 20,000 give 80,000; at 100,000 per mob, three souls need 300,000 per
        // cycle, so the status is no energy.
        for (int i = 0; i < 4; i++) be.getEnergy().receiveEnergy(20_000, false);
        level.tick();
        var c = client();
        assertEquals(List.of(80_000, 1_000_000, 300_000, NorroLixBlockEntity.STATUS_NO_ENERGY),
                List.of(c.getEnergy(), c.getCapacity(), c.getEnergyPerCycle(), c.getStatus()));
        // Free energy and a 1 tick cycle make the next tick finish a cycle.
        Config.ENERGY_PER_MOB.set(0);
        Config.CYCLE_TICKS.set(1);
        level.tick();
        // one cycle of 3 zombie kills at 5 XP each
        assertEquals(List.of(NorroLixBlockEntity.STATUS_WORKING, 15), List.of(c.getStatus(), c.getStoredXp()));
        // The two calls with button 0 give the player the 15 XP once, and stored XP ends at 0.
        for (int i = 0; i < 2; i++)
            mc.f_91072_.m_105208_(c.f_38840_, 0);
        assertEquals(List.of(15, 0), List.of(p.totalExperience, c.getStoredXp()));
        // The menu stays valid while the block stands and stops once it is removed.
        assertTrue(menu.m_6875_(p));
        level.removeBlock(P);
        assertFalse(menu.m_6875_(p));
    }

    @Test
    void soulsAndUpgrades() {
        ItemStack zombie = soul(1), plain = new ItemStack(ModRegistry.MOB_SOUL.get());
        // Copies whose entity tag names an unregistered id or an unparsable one must fall back
        // like a soul with no tag.
        ItemStack unknown = zombie.m_41777_(), unparsable = zombie.m_41777_();
        unknown.m_41784_().m_128359_("entity", "minecraft:nothing");
        unparsable.m_41784_().m_128359_("entity", "Not Valid!");
        assertEquals("Zombie Soul", zombie.getHoverName().getString());
        assertEquals(List.of("Place it in a Chaos Spawner to farm this mob"), tips(zombie));
        assertArrayEquals(new int[] {0xFFFFFFFF, 0xFF00AFAF, 0xFF799C65}, colors(zombie));
        int[] fallback = {0xFFFFFFFF, 0xFF6FE8E0, 0xFFE8FFFE};
        assertArrayEquals(fallback, colors(MobSoulItem.create(EntityType.ENDER_DRAGON, 1)));
        for (ItemStack s : List.of(plain, unknown, unparsable)) {
            assertEquals("Mob Soul", s.getHoverName().getString());
            assertTrue(s.m_41720_().m_5812_(s));
            assertArrayEquals(fallback, colors(s));
        }
        assertEquals(List.of("More kills per soul each cycle", "Max: 4"), tips(quantity(1)));
    }

    @Test
    void screenDrawsHintsAndCollects(@TempDir Path dir) throws Exception {
        open(ItemStack.f_41583_);
        // Drawn with the mouse outside the screen, the empty spawner shows No souls and no
        // tooltip; the image saved from it must not be empty.
        GuiGraphics g = draw(-5, -5);
        g.save(dir.resolve("s.png"));
        assertTrue(Files.size(dir.resolve("s.png")) > 0);
        assertTrue(g.texts.contains("No souls"));
        assertTrue(g.tooltip.isEmpty());
        // The default 200 tick cycle reads as 10.0 s at 20 ticks per second, and the 1,000,000
        // capacity reads as 1.0M.
        assertEquals("10.0 s left of 10.0 s", hint(21, 120));
        assertEquals("0 / 1.0M FE", hint(128, 141));
        assertEquals("Click to take the stored XP", hint(218, 139));
        assertEquals("Mob souls: up to 10 per slot", hint(218, 49));
        assertEquals("Upgrade cards", hint(165, 58));
        assertEquals("Loot from each cycle", hint(146, 111));
        // A click away from any control returns false and gives no XP.
        assertFalse(click(150, 125));
        assertEquals(0, p.totalExperience);

        Config.CYCLE_TICKS.set(1);
        be.getSouls().setStackInSlot(0, soul(1));
        be.getEnergy().receiveEnergy(20000, false);
        level.tick();
        assertTrue(draw(0, 0).texts.contains("Working"));
        assertEquals("Zombie Soul", hint(21, 32));
        // After one 1 tick cycle of a zombie, clicking at 135, 118 collects all 5 stored XP.
        assertTrue(click(135, 118));
        assertEquals(List.of(5, 0), List.of(p.totalExperience, be.getStoredXp()));
    }

    @Test
    void formatNumber() {
        // 9999 prints whole while 10000 already gives 10.0K; millions use M with one decimal, so
        // 1,234,567 gives 1.2M.
        assertEquals("9999", NorroLixScreen.formatNumber(9999));
        assertEquals("10.0K", NorroLixScreen.formatNumber(10000));
        assertEquals("1.2M", NorroLixScreen.formatNumber(1234567));
    }

    @Test
    void coreRenderer() {
        // Builds the renderer registered for the spawner block entity and draws two spawners with
        // partial tick 0.5, reading what the model renderer last drew.
        var r = (NorroLixRenderer) EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(ModRegistry.CHAOS_SPAWNER_BE.get())
                .create(new BlockEntityRendererProvider.Context());
        var mr = mc.m_91289_().m_110937_();
        var model = mc.m_91304_().getModel(NorroLixRenderer.CORE_MODEL);
        assertNotEquals(mc.m_91304_().getMissingModel(), model);
        List<Vector3f> axes = new ArrayList<>();
        for (BlockPos pos : List.of(new BlockPos(40, 64, 0), new BlockPos(41, 64, 0))) {
            PoseStack ps = new PoseStack();
            r.m_6922_(place(pos), 0.5f, ps, t -> new VertexConsumer() {}, 0, 0);
            assertTrue(ps.clear());
            // The core model, not the missing model, is drawn at light 15728880, centred in x and
            // z, with up to 0.035 of vertical offset.
            assertEquals(List.of(model, 15728880), List.of(mr.lastModel, mr.lastLight));
            Vector3f c = mr.lastPose.transformPosition(new Vector3f(0.5f, 0.5f, 0.5f));
            assertEquals(0.5f, c.x, 1e-4);
            assertEquals(0.5f, c.y, 0.035f);
            assertEquals(0.5f, c.z, 1e-4);
            // the core's own axis stays tilted 25 degrees off vertical while it spins
            assertEquals(0.9063f, mr.lastPose.transformDirection(new Vector3f(0, 1, 0)).y, 1e-4);
            axes.add(mr.lastPose.transformDirection(new Vector3f(1, 0, 0)));
        }
        // The two blocks, drawn at the same partial tick, must end with different x axes, so the
        // spin differs between them.
        assertNotEquals(axes.get(0), axes.get(1));
    }
}

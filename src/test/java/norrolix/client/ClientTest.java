package norrolix.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModLoader;
import norrolix.*;
import norrolix.block.NorroLixBlockEntity;
import norrolix.item.*;
import org.joml.Vector3f;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    static MinecraftServer server;
    static ServerLevel level;
    static ServerPlayer p;
    static Minecraft mc = Minecraft.m_91087_();

    @BeforeAll
    static void boot() {
        ModLoader.load();
        server = new MinecraftServer();
        level = server.m_129783_();
        p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Steve"));
        server.getPlayerList().placeNewPlayer(p);
    }

    @AfterEach
    void restore() {
        Config.CYCLE_TICKS.set(200);
    }

    static NorroLixBlockEntity place(BlockPos pos) {
        level.setBlock(pos, ModRegistry.CHAOS_SPAWNER.get().defaultBlockState());
        return (NorroLixBlockEntity) level.m_7702_(pos);
    }

    static NorroLixScreen open(BlockPos pos) {
        place(pos);
        level.getBlockState(pos).use(level, p, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
        return (NorroLixScreen) mc.screen;
    }

    static GuiGraphics draw(NorroLixScreen s, int x, int y) {
        GuiGraphics g = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        s.m_88315_(g, s.getGuiLeft() + x, s.getGuiTop() + y, 0f);
        return g;
    }

    static String hint(NorroLixScreen s, int x, int y) {
        List<String> t = draw(s, x, y).tooltip;
        return t.isEmpty() ? null : t.get(0);
    }

    static List<String> tips(ItemStack s) {
        List<Component> l = new ArrayList<>();
        s.m_41720_().m_7373_(s, null, l, TooltipFlag.NORMAL);
        return l.stream().map(Component::getString).toList();
    }

    static int[] colors(ItemStack s) {
        return java.util.stream.IntStream.range(0, 3).map(i -> mc.getItemColors().getColor(s, i)).toArray();
    }

    @Test
    void soulsAndUpgrades() {
        ItemStack zombie = MobSoulItem.create(EntityType.ZOMBIE, 1), plain = new ItemStack(ModRegistry.MOB_SOUL.get());
        ItemStack unknown = zombie.m_41777_(), unparsable = zombie.m_41777_();
        unknown.m_41784_().m_128359_("entity", "minecraft:nothing");
        unparsable.m_41784_().m_128359_("entity", "Not Valid!");
        assertEquals("Zombie Soul", zombie.getHoverName().getString());
        assertEquals(List.of("Place it in a Chaos Spawner to farm this mob"), tips(zombie));
        assertArrayEquals(new int[] {0xFFFFFFFF, 0xFF00AFAF, 0xFF799C65}, colors(zombie));
        assertArrayEquals(new int[] {0xFFFFFFFF, 0xFF6FE8E0, 0xFFE8FFFE}, colors(MobSoulItem.create(EntityType.ENDER_DRAGON, 1)));
        for (ItemStack s : List.of(plain, unknown, unparsable)) {
            assertEquals("Mob Soul", s.getHoverName().getString());
            assertTrue(s.m_41720_().m_5812_(s));
            assertArrayEquals(new int[] {0xFFFFFFFF, 0xFF6FE8E0, 0xFFE8FFFE}, colors(s));
        }
        assertEquals(List.of("More kills per soul each cycle", "Max: 4"),
                tips(new ItemStack(ModRegistry.UPGRADES.get(UpgradeType.QUANTITY).get())));
    }

    @Test
    void screen(@TempDir Path dir) throws Exception {
        BlockPos pos = new BlockPos(0, 64, 0);
        NorroLixScreen s = open(pos);
        var be = (NorroLixBlockEntity) level.m_7702_(pos);
        GuiGraphics g = draw(s, -5, -5);
        g.save(dir.resolve("s.png"));
        assertTrue(Files.size(dir.resolve("s.png")) > 0);
        assertTrue(g.texts.contains("No souls"));
        assertTrue(g.tooltip.isEmpty());
        assertEquals("10.0 s left of 10.0 s", hint(s, 21, 120));
        assertEquals("0 / 1.0M FE", hint(s, 128, 141));
        assertEquals("Click to take the stored XP", hint(s, 218, 139));
        assertFalse(s.m_6375_(s.getGuiLeft() + 150, s.getGuiTop() + 125, 0));
        assertEquals(0, p.totalExperience);

        Config.CYCLE_TICKS.set(1);
        be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null)
                .insertItem(0, MobSoulItem.create(EntityType.ZOMBIE, 1), false);
        be.getCapability(ForgeCapabilities.ENERGY, null).orElse(null).receiveEnergy(20000, false);
        level.tick();
        assertTrue(draw(s, 0, 0).texts.contains("Working"));
        assertEquals("Zombie Soul", hint(s, 21, 32));
        assertTrue(be.getStoredXp() > 0);
        assertTrue(s.m_6375_(s.getGuiLeft() + 135, s.getGuiTop() + 118, 0));
        assertEquals(5, p.totalExperience);
        assertEquals(0, be.getStoredXp());
    }

    @Test
    void hintsOverEmptySlotRegions() {
        NorroLixScreen s = open(new BlockPos(0, 64, 9));
        assertEquals("Mob souls: up to 10 per slot", hint(s, 218, 49));
        assertEquals("Upgrade cards", hint(s, 165, 58));
        assertEquals("Loot from each cycle", hint(s, 146, 111));
    }

    @Test
    void formatNumber() {
        assertEquals("9999", NorroLixScreen.formatNumber(9999));
        assertEquals("10.0K", NorroLixScreen.formatNumber(10000));
        assertEquals("1.2M", NorroLixScreen.formatNumber(1234567));
    }

    @Test
    @SuppressWarnings("unchecked")
    void coreRenderer() {
        BlockEntityRenderer<NorroLixBlockEntity> r = ((BlockEntityRendererProvider<NorroLixBlockEntity>)
                EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(ModRegistry.CHAOS_SPAWNER_BE.get()))
                .create(new BlockEntityRendererProvider.Context());
        var mr = mc.m_91289_().m_110937_();
        var model = mc.m_91304_().getModel(NorroLixRenderer.CORE_MODEL);
        assertNotEquals(mc.m_91304_().getMissingModel(), model);
        List<Vector3f> axes = new ArrayList<>();
        for (BlockPos pos : List.of(new BlockPos(40, 64, 0), new BlockPos(41, 64, 0))) {
            PoseStack ps = new PoseStack();
            r.m_6922_(place(pos), 0.5f, ps, t -> new VertexConsumer() {}, 0, 0);
            assertTrue(ps.clear());
            assertEquals(model, mr.lastModel);
            assertEquals(15728880, mr.lastLight);
            Vector3f c = mr.lastPose.transformPosition(new Vector3f(0.5f, 0.5f, 0.5f));
            assertEquals(0.5f, c.x, 1e-4);
            assertEquals(0.5f, c.y, 0.035f);
            assertEquals(0.5f, c.z, 1e-4);
            // the core's own axis stays tilted 25 degrees off vertical while it spins
            assertEquals(0.9063f, mr.lastPose.transformDirection(new Vector3f(0, 1, 0)).y, 1e-4);
            axes.add(mr.lastPose.transformDirection(new Vector3f(1, 0, 0)));
        }
        assertNotEquals(axes.get(0), axes.get(1));
    }
}

/*
 * Exercises mod loading and the soul drop pipeline with the mod booted once. It covers registry
 * entries and the server config, the creative tab order, and soul drops on kills under the
 * configured chances. It also covers the drop table a joining client receives and the EMI category
 * and recipes built from that client copy. Each test gets a fresh server, level and player from
 * the field initialisers; tests that change the drop chances rely on restore to put the defaults
 * back.
 */
package norrolix;

import static net.minecraft.world.entity.EntityType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;
import dev.emi.emi.runtime.EmiReloadManager;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.config.ModConfig;
import norrolix.client.ClientSoulDrops;
import norrolix.item.*;
import norrolix.loot.SoulDropTable;
import norrolix.loot.SoulDropTable.Drop;
import org.junit.jupiter.api.*;

class LoadingAndSoulDropTest {
    static ResourceLocation ZOMBIE_ID = new ResourceLocation("zombie");
    MinecraftServer server = new MinecraftServer();
    ServerLevel level = server.m_129783_();
    ServerPlayer steve = player("Steve");
    /**
     * Damage attributed to steve, used throughout as the qualifying player kill.
     */
    DamageSource bySteve = level.m_269111_().m_269075_(steve);

    @BeforeAll
    static void boot() { ModLoader.load(); }

    @AfterEach
    void restore() { Config.SOUL_DROP_CHANCE.set(0.025); Config.SOUL_DROP_CHANCE_PER_LOOTING.set(0.01); }

    static ResourceLocation id(String path) { return new ResourceLocation(NorroLix.MOD_ID, path); }

    ServerPlayer player(String name) { return new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), name)); }

    /**
     * Places a fresh player named Steve, not the steve field; after this the client copy read
     * through ClientSoulDrops is expected to match the server table.
     */
    void join() { server.getPlayerList().placeNewPlayer(player("Steve")); }

    static EntityType<?> soulOf(Object emiStack) { return MobSoulItem.getEntityType(((EmiStack) emiStack).getItemStack()); }

    /**
     * Reduces a drop to its item, chance and average count so drops built separately can be
     * compared with equals.
     */
    static List<Object> v(Drop d) { return List.of(d.stack().m_41720_(), d.chance(), d.averageCount()); }

    /**
     * Kills a new mob of the given type, or the given living entity, and returns the entity type
     * of each soul dropped; entities added after the recorded size are taken as the death drops.
     */
    List<EntityType<?>> souls(Object victim, DamageSource source) {
        var mob = victim instanceof EntityType<?> t ? (LivingEntity) t.m_20615_(level) : (LivingEntity) victim;
        int before = level.getEntities().size();
        mob.die(source);
        // Every new entity is cast to ItemEntity first; ordinary loot is then filtered out,
        // leaving only soul items.
        return level.getEntities().subList(before, level.getEntities().size()).stream()
                .map(e -> ((ItemEntity) e).m_32055_()).filter(s -> s.m_41720_() instanceof MobSoulItem)
                .<EntityType<?>>map(MobSoulItem::getEntityType).toList();
    }

    @Test
    void loadingRegistersEverything() {
        assertSame(ModRegistry.CHAOS_SPAWNER.get(), BuiltInRegistries.BLOCK.m_7745_(id("chaos_spawner")));
        assertSame(ModRegistry.CHAOS_SPAWNER.get(), ((BlockItem) BuiltInRegistries.f_257033_.m_7745_(id("chaos_spawner"))).getBlock());
        assertSame(ModRegistry.CHAOS_SPAWNER_BE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7745_(id("chaos_spawner")));
        assertInstanceOf(MobSoulItem.class, BuiltInRegistries.f_257033_.m_7745_(id("mob_soul")));
        for (UpgradeType type : UpgradeType.values())
            assertSame(type, ((UpgradeItem) BuiltInRegistries.f_257033_.m_7745_(id(type.id))).type);
        assertSame(ModRegistry.CHAOS_SPAWNER_MENU.get(), BuiltInRegistries.MENU.m_7745_(id("chaos_spawner")));
        assertSame(ModRegistry.TAB.get(), BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(id("main")));
        // A single config is expected at index 0: server side, backed by Config.SPEC, with a
        // default cycle of 200 ticks.
        ModConfig config = ModLoadingContext.get().getConfigs().get(0);
        assertEquals(ModConfig.Type.SERVER, config.type());
        assertSame(Config.SPEC, config.spec());
        assertEquals(200, Config.CYCLE_TICKS.get());
    }

    @Test
    void creativeTabHoldsSpawnerUpgradesAndOneSoulPerMob() {
        assertEquals("Automatic Spawner", ModRegistry.TAB.get().getDisplayName().getString());
        List<ItemStack> contents = ModRegistry.TAB.get().buildContents();
        // The upgrade cards must follow the spawner directly in ordinal order, so card i sits at
        // spawner + 1 + i.
        int spawner = contents.stream().map(ItemStack::m_41720_).toList().indexOf(ModRegistry.CHAOS_SPAWNER_ITEM.get());
        for (UpgradeType type : UpgradeType.values())
            assertSame(ModRegistry.UPGRADES.get(type).get(), contents.get(spawner + 1 + type.ordinal()).m_41720_());
        List<EntityType<?>> mobs = new ArrayList<>();
        for (EntityType<?> t : BuiltInRegistries.f_256780_)
            if (t.m_20674_() != MobCategory.MISC) mobs.add(t);
        assertEquals(mobs, contents.stream().map(MobSoulItem::getEntityType).filter(Objects::nonNull).toList());
        // One spawner plus one card per upgrade type plus one soul per non-MISC entity type must
        // equal the whole tab, so it holds nothing else.
        assertEquals(1 + UpgradeType.values().length + mobs.size(), contents.size());
    }

    @Test
    void playerKillDropsThatMobsSoul() {
        // Chance 1 makes the drop certain, so a single cow kill must yield exactly one cow soul.
        Config.SOUL_DROP_CHANCE.set(1.0);
        assertEquals(List.of(COW), souls(COW, bySteve));
    }

    @Test
    void noSoulWithoutAQualifyingKill() {
        Config.SOUL_DROP_CHANCE.set(0.0);
        assertEquals(List.of(), souls(ZOMBIE, bySteve));
        Config.SOUL_DROP_CHANCE.set(1.0);
        assertEquals(List.of(), souls(ENDER_DRAGON, bySteve));
        var fake = FakePlayerFactory.get(level, new GameProfile(UUID.randomUUID(), "fake"));
        assertEquals(List.of(), souls(ZOMBIE, level.m_269111_().m_269075_(fake)));
        assertEquals(List.of(), souls(ZOMBIE, new DamageSource(COW.m_20615_(level))));
        assertEquals(List.of(), souls(player("Alex"), bySteve));
    }

    @Test
    void lootingRaisesTheChance() {
        // Base chance 0 plus 0.5 for each of the sword's two enchantment levels gives 1.0, so all
        // 20 kills must drop a soul.
        Config.SOUL_DROP_CHANCE.set(0.0);
        Config.SOUL_DROP_CHANCE_PER_LOOTING.set(0.5);
        var sword = new ItemStack(Items.f_42393_);
        sword.m_41663_(Enchantments.f_44982_, 2);
        steve.m_21008_(InteractionHand.MAIN_HAND, sword);
        for (int i = 0; i < 20; i++) assertEquals(List.of(ZOMBIE), souls(ZOMBIE, bySteve));
    }

    @Test
    void joinSendsTable() {
        ClientSoulDrops.set(Map.of());
        join();
        var sent = SoulDropTable.get(server);
        var got = ClientSoulDrops.get();
        assertEquals(sent.keySet(), got.keySet());
        assertFalse(got.containsKey(new ResourceLocation("ender_dragon")));
        sent.forEach((id, drops) -> {
            assertEquals(drops.size(), got.get(id).size());
            for (int i = 0; i < drops.size(); i++) {
                Drop s = drops.get(i), d = got.get(id).get(i);
                // The client must hold its own stack objects while item, chance and average count
                // match the server's.
                assertNotSame(s.stack(), d.stack());
                assertEquals(v(s), v(d));
                assertTrue(d.chance() > 0 && d.chance() <= 1 && d.averageCount() >= 1);
            }
        });
        // custom death loot's iron ingot on every kill, then rotten flesh 0-2
        Drop flesh = got.get(ZOMBIE_ID).get(1);
        // The zombie's first entry is the iron ingot at chance 1 and average 1; flesh stays below
        // 0.85 chance because zero can roll, and averages over 1.2 because two can.
        assertEquals(List.of(Items.IRON_INGOT, 1f, 1f), v(got.get(ZOMBIE_ID).get(0)));
        assertEquals(Items.ROTTEN_FLESH, v(flesh).get(0));
        assertTrue(flesh.chance() < 0.85 && flesh.averageCount() > 1.2);
    }

    @Test
    void reloadRebuildsTable() {
        // A second join must reuse the cached table object; only a resource reload builds a new
        // one, and the client then gets a new map with the same mob keys.
        join();
        var before = SoulDropTable.get(server);
        var client = ClientSoulDrops.get();
        join();
        assertSame(before, SoulDropTable.get(server));
        server.reloadResources();
        assertNotSame(before, SoulDropTable.get(server));
        assertNotSame(client, ClientSoulDrops.get());
        assertEquals(before.keySet(), ClientSoulDrops.get().keySet());
    }

    @Test
    void emiRecipePerMob() {
        join();
        var emi = EmiReloadManager.registry;
        var cat = emi.categories.get(0);
        assertEquals("automaticspawner:soul_drops", cat.id().toString());
        assertEquals("Soul Drops", cat.getName().getString());
        assertEquals(ModRegistry.CHAOS_SPAWNER_ITEM.get(), ((EmiStack) emi.workstations.get(cat).get(0)).getItemStack().m_41720_());
        // One recipe per mob entry in the client table, each found by the soul in its first input
        // and listing its outputs in drop order.
        assertEquals(ClientSoulDrops.get().size(), emi.recipes.size());
        for (EmiRecipe r : emi.recipes) {
            assertSame(cat, r.getCategory());
            var drops = ClientSoulDrops.get().get(BuiltInRegistries.f_256780_.m_7981_(soulOf(r.getInputs().get(0))));
            assertEquals(drops.stream().map(d -> d.stack().m_41720_()).toList(), r.getOutputs().stream().map(s -> s.getItemStack().m_41720_()).toList());
        }
    }

    @Test
    void emiChanceCountLayout() {
        // Each row is a chance and an average count; the expected amounts round averages to whole
        // items with a floor of 1 (1.4 to 1, 2.6 to 3, 0.4 to 1, 3.5 to 4) and show chance 0.995
        // as 1.
        float[][] in = {{.5f, 1.4f}, {.995f, 2.6f}, {1, .4f}, {.2f, 1}, {.3f, 1}, {.4f, 1}, {.6f, 3.5f}};
        var drops = Arrays.stream(in).map(f -> new Drop(new ItemStack(Items.BEEF), f[0], f[1])).toList();
        // Two entries share these drops, yet the test expects a single recipe, so the ghost entry
        // yields none.
        ClientSoulDrops.set(Map.of(ZOMBIE_ID, drops, new ResourceLocation("automaticspawner:ghost"), drops));
        var rs = EmiReloadManager.registry.recipes;
        assertEquals(1, rs.size());
        var r = rs.get(0);
        var out = r.getOutputs();
        assertArrayEquals(new long[] {1, 3, 1, 1, 1, 1, 4}, out.stream().mapToLong(EmiStack::getAmount).toArray());
        assertEquals(List.of(0.5f, 1f, 1f, 0.6f), List.of(out.get(0).getChance(), out.get(1).getChance(), out.get(2).getChance(), out.get(6).getChance()));
        // The width of 156 is the outputs' start at 48 plus six columns of 18; the height of 36 is
        // two rows, since the seventh output wraps to x 48, y 18.
        assertEquals(List.of(156, 36), List.of(r.getDisplayWidth(), r.getDisplayHeight()));
        var w = new WidgetHolder();
        r.addWidgets(w);
        // Slot 0 is the zombie soul input at the origin; output i follows at 48 + (i mod 6) * 18
        // across and (i / 6) * 18 down.
        assertEquals(List.of(0, 0), List.of(w.slots.get(0).x, w.slots.get(0).y));
        assertSame(ZOMBIE, soulOf(w.slots.get(0).stack));
        for (int i = 0; i < 7; i++) {
            var s = w.slots.get(i + 1);
            assertEquals(List.of(48 + i % 6 * 18, i / 6 * 18, out.get(i), r), List.of(s.x, s.y, s.stack, s.recipe));
        }
        assertEquals(new WidgetHolder.TextureWidget(EmiTexture.EMPTY_ARROW, 20, 1), w.textures.get(0));
    }
}

package norrolix.network;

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
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraftforge.fml.ModLoader;
import norrolix.ModRegistry;
import norrolix.client.ClientSoulDrops;
import norrolix.item.MobSoulItem;
import norrolix.loot.SoulDropTable;
import norrolix.loot.SoulDropTable.Drop;
import org.junit.jupiter.api.*;

class SoulDropSyncTest {
    static ResourceLocation ZOMBIE = new ResourceLocation("zombie");
    MinecraftServer server = new MinecraftServer();

    @BeforeAll
    static void boot() {
        ModLoader.load();
    }

    void join() {
        server.getPlayerList().placeNewPlayer(new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.randomUUID(), "Steve")));
    }

    static EntityType<?> soulOf(Object emiStack) {
        return MobSoulItem.getEntityType(((EmiStack) emiStack).getItemStack());
    }

    static List<Object> v(Drop d) {
        return List.of(d.stack().m_41720_(), d.chance(), d.averageCount());
    }

    @Test
    void joinSendsTable() {
        ClientSoulDrops.set(Map.of());
        join();
        var sent = SoulDropTable.get(server);
        var got = ClientSoulDrops.get();
        assertEquals(sent.keySet(), got.keySet());
        assertTrue(got.containsKey(new ResourceLocation("cow")));
        assertFalse(got.containsKey(new ResourceLocation("ender_dragon")));
        sent.forEach((id, drops) -> {
            assertEquals(drops.size(), got.get(id).size());
            for (int i = 0; i < drops.size(); i++) {
                Drop s = drops.get(i), d = got.get(id).get(i);
                assertNotSame(s.stack(), d.stack());
                assertEquals(v(s), v(d));
                assertTrue(d.chance() > 0 && d.chance() <= 1 && d.averageCount() >= 1);
            }
        });
        // custom death loot's iron ingot on every kill, then rotten flesh 0-2
        Drop iron = got.get(ZOMBIE).get(0), flesh = got.get(ZOMBIE).get(1);
        assertEquals(List.of(Items.IRON_INGOT, 1f, 1f), v(iron));
        assertEquals(Items.ROTTEN_FLESH, v(flesh).get(0));
        assertTrue(flesh.chance() < 0.85 && flesh.averageCount() > 1.2);
    }

    @Test
    void reloadRebuildsTable() {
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
        assertEquals(ClientSoulDrops.get().size(), emi.recipes.size());
        for (EmiRecipe r : emi.recipes) {
            assertSame(cat, r.getCategory());
            List<Drop> drops = ClientSoulDrops.get().get(BuiltInRegistries.f_256780_.m_7981_(soulOf(r.getInputs().get(0))));
            assertEquals(drops.stream().map(d -> v(d).get(0)).toList(), r.getOutputs().stream().map(s -> s.getItemStack().m_41720_()).toList());
        }
    }

    @Test
    void emiChanceCountLayout() {
        float[][] in = {{.5f, 1.4f}, {.995f, 2.6f}, {1, .4f}, {.2f, 1}, {.3f, 1}, {.4f, 1}, {.6f, 3.5f}};
        var drops = Arrays.stream(in).map(f -> new Drop(new ItemStack(Items.BEEF), f[0], f[1])).toList();
        ClientSoulDrops.set(Map.of(ZOMBIE, drops, new ResourceLocation("automaticspawner:ghost"), drops));
        var rs = EmiReloadManager.registry.recipes;
        assertEquals(1, rs.size());
        var r = rs.get(0);
        var out = r.getOutputs();
        assertArrayEquals(new long[] {1, 3, 1, 1, 1, 1, 4}, out.stream().mapToLong(EmiStack::getAmount).toArray());
        assertEquals(List.of(0.5f, 1f, 1f, 0.6f), List.of(out.get(0).getChance(), out.get(1).getChance(), out.get(2).getChance(), out.get(6).getChance()));
        assertEquals(List.of(156, 36), List.of(r.getDisplayWidth(), r.getDisplayHeight()));
        var w = new WidgetHolder();
        r.addWidgets(w);
        assertEquals(List.of(0, 0), List.of(w.slots.get(0).x, w.slots.get(0).y));
        assertSame(EntityType.ZOMBIE, soulOf(w.slots.get(0).stack));
        for (int i = 0; i < 7; i++) {
            var s = w.slots.get(i + 1);
            assertEquals(List.of(48 + i % 6 * 18, i / 6 * 18), List.of(s.x, s.y));
            assertSame(out.get(i), s.stack);
            assertSame(r, s.recipe);
        }
        assertEquals(new WidgetHolder.TextureWidget(EmiTexture.EMPTY_ARROW, 20, 1), w.textures.get(0));
    }
}

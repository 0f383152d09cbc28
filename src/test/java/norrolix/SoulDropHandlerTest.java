package norrolix;

import static net.minecraft.world.entity.EntityType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.fml.ModLoader;
import norrolix.item.MobSoulItem;
import org.junit.jupiter.api.*;

class SoulDropHandlerTest {
    MinecraftServer server = new MinecraftServer();
    ServerLevel level = server.m_129783_();
    ServerPlayer steve = player("Steve");
    DamageSource bySteve = level.m_269111_().m_269075_(steve);

    @BeforeAll
    static void boot() { ModLoader.load(); }

    @AfterEach
    void restore() { Config.SOUL_DROP_CHANCE.set(0.025); Config.SOUL_DROP_CHANCE_PER_LOOTING.set(0.01); }

    ServerPlayer player(String name) { return new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), name)); }

    List<EntityType<?>> souls(Object victim, DamageSource source) {
        var mob = victim instanceof EntityType<?> t ? (LivingEntity) t.m_20615_(level) : (LivingEntity) victim;
        int before = level.getEntities().size();
        mob.die(source);
        return level.getEntities().subList(before, level.getEntities().size()).stream()
                .map(e -> ((ItemEntity) e).m_32055_()).filter(s -> s.m_41720_() instanceof MobSoulItem)
                .<EntityType<?>>map(MobSoulItem::getEntityType).toList();
    }

    @Test
    void playerKillDropsThatMobsSoul() {
        Config.SOUL_DROP_CHANCE.set(1.0);
        assertEquals(List.of(ZOMBIE), souls(ZOMBIE, bySteve));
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
        Config.SOUL_DROP_CHANCE.set(0.0);
        Config.SOUL_DROP_CHANCE_PER_LOOTING.set(0.5);
        var sword = new ItemStack(Items.f_42393_);
        sword.m_41663_(Enchantments.f_44982_, 2);
        steve.m_21008_(InteractionHand.MAIN_HAND, sword);
        for (int i = 0; i < 20; i++) assertEquals(List.of(ZOMBIE), souls(ZOMBIE, bySteve));
    }
}

/*
 * Listens on the Forge event bus for entity drop events. Once an event passes the player-victim,
 * level, killer, fake-player and blacklist checks, it rolls the configured chance. On success it
 * adds a one-item soul of the dead entity's type at the entity's position.
 */
package norrolix;

import norrolix.item.MobSoulItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rolls for a mob soul whenever a non-player living entity that was killed by a real player (not a
 * fake player) drops its loot.
 */
@Mod.EventBusSubscriber(modid = NorroLix.MOD_ID)
public final class SoulDropHandler {
    private SoulDropHandler() {}

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player) return;
        if (entity.m_9236_().m_5776_()) return;
        // Only deaths whose damage source yields a Player continue. FakePlayer is itself a Player,
        // hence the separate check below.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (player instanceof FakePlayer) return;

        String id = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).toString();
        // This is an exact string match against the full id, for example minecraft:ender_dragon; a
        // list entry without its namespace never matches.
        if (Config.SOUL_BLACKLIST.get().contains(id)) return;

        // The chance grows linearly with Looting. Each config value is capped at 1, but their sum
        // is not, so high Looting levels can push it past 1.
        double chance = Config.SOUL_DROP_CHANCE.get()
                + Config.SOUL_DROP_CHANCE_PER_LOOTING.get() * event.getLootingLevel();
        // The soul drops only when the entity's own random roll falls below chance.
        if (entity.m_217043_().m_188500_() >= chance) return;

        ItemStack soul = MobSoulItem.create(entity.m_6095_(), 1);
        // The soul is added to the event's drop list instead of being spawned separately, so it
        // drops together with the rest of the loot.
        event.getDrops().add(new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), soul));
    }
}

package norrolix.loot;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Headless loot rolling for one mob at a time: builds the parameters of a
 * player kill (killer, damage source, position, luck), then adds the custom
 * death loot the entity drops on its own.
 *
 * One kill = the loot table, then the custom death loot.
 */
public final class SoulLoot {
    /**
     * A fixed profile, so the factory returns one shared player per level. That is why
     * releaseKiller clears its hand afterwards.
     */
    private static final GameProfile KILLER_PROFILE = new GameProfile(
            UUID.fromString("7c1f3a52-9d0e-4b6a-8f3e-2a5b6c7d8e9f"), "[Chaos Spawner]");

    private SoulLoot() {}

    /** Fake player killer at the given position, holding a sword with the given looting level. */
    public static FakePlayer killer(ServerLevel level, Vec3 pos, int looting) {
        FakePlayer killer = FakePlayerFactory.get(level, KILLER_PROFILE);
        killer.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        ItemStack weapon = new ItemStack(Items.f_42393_);
        // With looting 0 the sword stays unenchanted.
        if (looting > 0) {
            weapon.m_41663_(Enchantments.f_44982_, looting);
        }
        killer.m_21008_(InteractionHand.MAIN_HAND, weapon);
        return killer;
    }

    public static void releaseKiller(FakePlayer killer) {
        // Clears the shared player's hand. After this, rollKills with the same player reads
        // looting 0.
        killer.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    /**
     * Rolls {@code kills} consecutive kills, feeding every dropped stack to {@code out}.
     *
     * @return the mob's experience reward, or -1 when the type is not a living
     *         entity or has an empty loot table
     */
    public static int rollKills(ServerLevel level, EntityType<?> type, Vec3 pos, FakePlayer killer,
                                int kills, Consumer<ItemStack> out) {
        // A new entity is created on every call. Types whose instance is not a LivingEntity return
        // -1.
        if (!(type.m_20615_(level) instanceof LivingEntity mob)) {
            return -1;
        }
        mob.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

        ResourceLocation tableId = mob.m_5743_();
        // Returns -1 as for a non-living type, so callers cannot tell the two cases apart.
        if (tableId.equals(BuiltInLootTables.f_78712_)) {
            return -1; // empty loot table: no drops
        }
        LootTable lootTable = level.m_7654_().m_278653_().m_278676_(tableId);
        // The fake player fills every killer slot, and the luck value comes from the player. The
        // params are built once and reused for every kill.
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81455_, mob)
                .m_287286_(LootContextParams.f_81460_, pos)
                .m_287286_(LootContextParams.f_81457_, level.m_269111_().m_269075_(killer))
                .m_287289_(LootContextParams.f_81458_, killer)
                .m_287289_(LootContextParams.f_81459_, killer)
                .m_287286_(LootContextParams.f_81456_, killer)
                .m_287239_(killer.m_36336_())
                .m_287235_(LootContextParamSets.f_81415_);

        DamageSource damage = level.m_269111_().m_269075_(killer);
        // Looting is read from the held weapon, so it depends on the hand that killer() or
        // releaseKiller left.
        int looting = killer.m_21205_().getEnchantmentLevel(Enchantments.f_44982_);
        // Every kill reuses the same mob instance and parameters. Each kill runs the table roll
        // first, then the custom death loot.
        for (int k = 0; k < kills; k++) {
            lootTable.m_287228_(params, out);
            customDeathLoot(mob, damage, looting, out);
        }
        // Computed once after all kills. It can be 0, so only negative values mean the type was
        // skipped.
        return mob.m_213860_();
    }

    private static final Method DROP_CUSTOM_DEATH_LOOT = ObfuscationReflectionHelper.findMethod(
            LivingEntity.class, "m_7472_", DamageSource.class, int.class, boolean.class);

    /**
     * Invokes the protected custom-death-loot hook and captures what it adds,
     * without spawning the drops in the world.
     */
    private static void customDeathLoot(LivingEntity mob, DamageSource damage, int looting, Consumer<ItemStack> out) {
        List<ItemEntity> drops = new ArrayList<>();
        // Collects the hook's drops into the list instead of the world. The finally block turns
        // capture off again even if the hook fails.
        mob.captureDrops(drops);
        try {
            // recentlyHit = true, as for a player kill
            DROP_CUSTOM_DEATH_LOOT.invoke(mob, damage, looting, true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // A failure is only logged at debug level. The table loot of that kill still counts,
            // and anything captured before the failure is still emitted.
            LogUtils.getLogger().debug("Custom death loot of {} failed", mob.m_6095_(), e);
        } finally {
            mob.captureDrops(null);
        }
        for (ItemEntity drop : drops) {
            // Copied so each consumer gets its own stack, separate from the captured entity's.
            out.accept(drop.m_32055_().m_41777_());
        }
    }
}

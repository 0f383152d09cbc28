// Stand-in for Minecraft's LivingEntity: hands, loot table and the death that drops loot.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.f_41583_;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ResourceLocation m_5743_() {
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(m_6095_());
        return new ResourceLocation(id.m_135827_(), "entities/" + id.m_135815_());
    }

    public int m_213860_() {
        return 0;
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    /**
     * Unlike the game, this death drops no equipment or experience and ignores the mob-loot game
     * rule.
     */
    public void die(DamageSource source) {
        Entity killer = source.m_7639_();
        int looting = killer instanceof LivingEntity living ? living.m_21205_().getEnchantmentLevel(Enchantments.f_44982_) : 0;
        // The game instead checks how recently a player last hurt the entity.
        boolean recentlyHit = killer instanceof Player;
        captureDrops(new ArrayList<>());
        if (m_9236_() instanceof ServerLevel level) {
            LootParams.Builder params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81455_, this)
                    .m_287286_(LootContextParams.f_81460_, position())
                    .m_287286_(LootContextParams.f_81457_, source)
                    .m_287289_(LootContextParams.f_81458_, killer)
                    .m_287289_(LootContextParams.f_81456_, killer instanceof Player player ? player : null);
            level.m_7654_().m_278653_().m_278676_(m_5743_())
                    .m_287228_(params.m_287235_(LootContextParamSets.f_81415_), this::spawnAtLocation);
        }
        m_7472_(source, looting, recentlyHit);
        Collection<ItemEntity> drops = captureDrops(null);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, looting))) {
            drops.forEach(m_9236_()::addFreshEntity);
        }
    }
}

// Stand-in for Forge's LivingDropsEvent: a dying entity's drops, before they reach the level.
package net.minecraftforge.event.entity.living;

import java.util.Collection;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Cannot be canceled in this stub, unlike Forge's, whose cancellation stops the drops from
 * spawning.
 */
public class LivingDropsEvent extends Event {
    private final LivingEntity entity;
    private final DamageSource source;
    private final Collection<ItemEntity> drops;
    private final int lootingLevel;

    public LivingDropsEvent(LivingEntity entity, DamageSource source, Collection<ItemEntity> drops, int lootingLevel) {
        this.entity = entity;
        this.source = source;
        this.drops = drops;
        this.lootingLevel = lootingLevel;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public DamageSource getSource() {
        return source;
    }

    public Collection<ItemEntity> getDrops() {
        return drops;
    }

    public int getLootingLevel() {
        return lootingLevel;
    }
}

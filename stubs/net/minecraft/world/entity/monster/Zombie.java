// Stand-in for Minecraft's Zombie: its custom death loot is an iron ingot.
package net.minecraft.world.entity.monster;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(EntityType<Zombie> type, Level level) {
        super(type, level);
    }

    @Override
    public int m_213860_() {
        return 5;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        spawnAtLocation(new ItemStack(Items.IRON_INGOT));
    }
}

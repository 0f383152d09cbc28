// Stand-in for Minecraft's Cow.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Cow extends LivingEntity {
    public Cow(EntityType<Cow> type, Level level) {
        super(type, level);
    }

    @Override
    public int m_213860_() {
        return 2;
    }
}

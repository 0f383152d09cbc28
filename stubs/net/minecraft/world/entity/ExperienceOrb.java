// Stand-in for Minecraft's ExperienceOrb: one orb carries the whole amount.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(null, level);
        m_6027_(x, y, z);
        this.value = value;
    }

    public static void m_147082_(ServerLevel level, Vec3 pos, int amount) {
        // The game's method splits the amount over several orbs.
        level.addFreshEntity(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, amount));
    }

    public int getValue() {
        return value;
    }
}

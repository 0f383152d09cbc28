// Stand-in for Minecraft's Entity, with Forge's drop capture.
package net.minecraft.world.entity;

import java.util.Collection;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final RandomSource random = RandomSource.create();
    private double x;
    private double y;
    private double z;
    private Collection<ItemEntity> captureDrops;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void m_6027_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public RandomSource m_217043_() {
        return random;
    }

    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> value) {
        Collection<ItemEntity> previous = captureDrops;
        captureDrops = value;
        return previous;
    }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        // Unlike the game's method, there is no client-side check and no pickup delay on the drop.
        if (stack.m_41619_()) return null;
        ItemEntity drop = new ItemEntity(level, x, y, z, stack);
        if (captureDrops != null) captureDrops.add(drop);
        else level.addFreshEntity(drop);
        return drop;
    }
}

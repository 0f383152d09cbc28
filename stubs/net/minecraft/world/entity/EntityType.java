// Stand-in for Minecraft's EntityType, with the few vanilla types the stand-in world needs.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, MobCategory.MISC);
    public static final EntityType<Player> PLAYER = register("player", null, MobCategory.MISC);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, MobCategory.MONSTER);
    public static final EntityType<Cow> COW = register("cow", Cow::new, MobCategory.CREATURE);
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EnderDragon::new, MobCategory.MONSTER);

    private final EntityFactory<T> factory;
    private final MobCategory category;

    private EntityType(EntityFactory<T> factory, MobCategory category) {
        this.factory = factory;
        this.category = category;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, MobCategory category) {
        return BuiltInRegistries.f_256780_.register(new ResourceLocation(name), new EntityType<>(factory, category));
    }

    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public MobCategory m_20674_() {
        return category;
    }

    public Component m_20676_() {
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(this);
        return Component.m_237115_("entity." + id.m_135827_() + "." + id.m_135815_());
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}

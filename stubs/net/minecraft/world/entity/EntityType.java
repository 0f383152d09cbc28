// Stand-in for Minecraft's EntityType, with the vanilla mobs of the stand-in world: a zombie (custom
// death loot: an iron ingot), a cow, and an ender dragon with the empty loot table.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, MobCategory.MISC);
    public static final EntityType<Player> PLAYER = register("player", null, MobCategory.MISC);
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", (type, level) -> new LivingEntity(type, level) {
        @Override
        public int m_213860_() {
            return 5;
        }

        @Override
        protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
            // The game's zombie drops no custom iron; there an ingot is only a rare loot-table
            // entry.
            spawnAtLocation(new ItemStack(Items.IRON_INGOT));
        }
    }, MobCategory.MONSTER);
    public static final EntityType<LivingEntity> COW = register("cow", (type, level) -> new LivingEntity(type, level) {
        @Override
        public int m_213860_() {
            // A fixed value; the game's cow gives 1 to 3 at random.
            return 2;
        }
    }, MobCategory.CREATURE);
    public static final EntityType<LivingEntity> ENDER_DRAGON = register("ender_dragon", (type, level) -> new LivingEntity(type, level) {
        @Override
        public ResourceLocation m_5743_() {
            return BuiltInLootTables.f_78712_;
        }
    }, MobCategory.MONSTER);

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

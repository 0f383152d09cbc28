// Stand-in for Minecraft's EnderDragon: its loot table is the empty one.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;

public class EnderDragon extends LivingEntity {
    public EnderDragon(EntityType<EnderDragon> type, Level level) {
        super(type, level);
    }

    @Override
    public ResourceLocation m_5743_() {
        return BuiltInLootTables.f_78712_;
    }
}

// Stand-in for Minecraft's LootTable: entries of an item, a count range and a looting bonus.
package net.minecraft.world.level.storage.loot;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<Entry> entries;

    public LootTable(List<Entry> entries) {
        this.entries = entries;
    }

    public record Entry(Item item, int min, int max, boolean looting) {}

    /**
     * Rolls each entry straight from min to max, plus up to the killer's main-hand Looting level,
     * instead of Minecraft's pools, conditions and functions.
     */
    public void m_287228_(LootParams params, Consumer<ItemStack> out) {
        RandomSource random = params.getLevel().getRandom();
        int looting = params.getParameter(LootContextParams.f_81458_) instanceof LivingEntity killer
                ? killer.m_21205_().getEnchantmentLevel(Enchantments.f_44982_) : 0;
        for (Entry entry : entries) {
            int count = entry.min + random.nextInt(entry.max - entry.min + 1)
                    + (entry.looting ? random.nextInt(looting + 1) : 0);
            if (count > 0) out.accept(new ItemStack(entry.item, count));
        }
    }
}

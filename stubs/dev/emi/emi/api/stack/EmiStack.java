// Stand-in for EMI's EmiStack: an item stack with an amount and a chance.
package dev.emi.emi.api.stack;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * EMI's EmiStack is abstract, with a subclass per kind of stack; this stub wraps only items.
 */
public class EmiStack implements EmiIngredient {
    private final ItemStack stack;
    private final long amount;
    private float chance = 1;

    private EmiStack(ItemStack stack, long amount) {
        this.stack = stack;
        this.amount = amount;
    }

    public static EmiStack of(Item item) {
        return new EmiStack(new ItemStack(item), 1);
    }

    public static EmiStack of(ItemStack stack) {
        return new EmiStack(stack.m_41777_(), stack.m_41613_());
    }

    public static EmiStack of(ItemStack stack, long amount) {
        return new EmiStack(stack.m_41777_(), amount);
    }

    public ItemStack getItemStack() {
        return stack;
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public float getChance() {
        return chance;
    }

    public EmiStack setChance(float chance) {
        this.chance = chance;
        return this;
    }
}

// Stand-in for EMI's EmiIngredient.
package dev.emi.emi.api.stack;

public interface EmiIngredient {
    long getAmount();

    float getChance();
}

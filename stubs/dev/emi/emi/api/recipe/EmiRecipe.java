// Stand-in for EMI's EmiRecipe.
package dev.emi.emi.api.recipe;

import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import net.minecraft.resources.ResourceLocation;

/**
 * Leaves out EMI's default methods such as getCatalysts.
 */
public interface EmiRecipe {
    EmiRecipeCategory getCategory();

    ResourceLocation getId();

    List<EmiIngredient> getInputs();

    List<EmiStack> getOutputs();

    int getDisplayWidth();

    int getDisplayHeight();

    void addWidgets(WidgetHolder widgets);
}

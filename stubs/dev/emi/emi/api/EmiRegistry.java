// Stand-in for EMI's EmiRegistry: keeps what plugins register so it can be read back.
package dev.emi.emi.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;

/**
 * EMI's EmiRegistry is an interface; this stub keeps each registration in public collections
 * instead.
 */
public class EmiRegistry {
    public final List<EmiRecipeCategory> categories = new ArrayList<>();
    public final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    public final List<EmiRecipe> recipes = new ArrayList<>();

    public void addCategory(EmiRecipeCategory category) {
        categories.add(category);
    }

    public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) {
        workstations.computeIfAbsent(category, c -> new ArrayList<>()).add(workstation);
    }

    public void addRecipe(EmiRecipe recipe) {
        recipes.add(recipe);
    }
}

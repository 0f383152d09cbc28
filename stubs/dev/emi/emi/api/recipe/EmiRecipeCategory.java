// Stand-in for EMI's EmiRecipeCategory.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EmiRecipeCategory {
    private final ResourceLocation id;
    private final EmiStack icon;

    public EmiRecipeCategory(ResourceLocation id, EmiStack icon) {
        this.id = id;
        this.icon = icon;
    }

    public ResourceLocation getId() {
        return id;
    }

    public EmiStack getIcon() {
        return icon;
    }

    public Component getName() {
        return Component.m_237115_("emi.category." + id.m_135827_() + "." + id.m_135815_().replace('/', '.'));
    }
}

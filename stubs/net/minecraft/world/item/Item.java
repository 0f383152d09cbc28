// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class Item {
    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(getDescriptionId());
    }

    /**
     * Always false here; Minecraft's Item gives enchanted stacks the glint.
     */
    public boolean m_5812_(ItemStack stack) {
        return false;
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public static class Properties {
        int maxStackSize = 64;

        /**
         * The rarity is dropped, while Minecraft's properties keep it.
         */
        public Properties m_41497_(Rarity rarity) {
            return this;
        }

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}

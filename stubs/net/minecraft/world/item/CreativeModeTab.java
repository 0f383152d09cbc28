// Stand-in for Minecraft's CreativeModeTab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.ModLoader;

public class CreativeModeTab {
    private final Component displayName;
    private final DisplayItemsGenerator displayItems;

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.displayItems = builder.displayItems;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    public List<ItemStack> buildContents() {
        List<ItemStack> items = new ArrayList<>();
        // Every stack is appended unchecked, while Minecraft's tab output rejects a stack whose
        // count isn't one or one added twice.
        Output output = items::add;
        displayItems.accept(new ItemDisplayParameters(), output);
        ModLoader.postEvent(new BuildCreativeModeTabContentsEvent(
                ResourceKey.create(Registries.f_279569_, BuiltInRegistries.CREATIVE_MODE_TAB.m_7981_(this)), output));
        return items;
    }

    public interface Output {
        void m_246342_(ItemStack stack);
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output output);
    }

    public record ItemDisplayParameters() {}

    public static class Builder {
        private Component displayName;
        private DisplayItemsGenerator displayItems = (params, output) -> {};

        public Builder m_257941_(Component title) {
            displayName = title;
            return this;
        }

        /**
         * The icon supplier is dropped here, while Minecraft's builder keeps it for the tab's
         * icon.
         */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            displayItems = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }
}

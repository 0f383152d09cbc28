// Stand-in for Forge's BuildCreativeModeTabContentsEvent: fired for each tab as its contents are built.
package net.minecraftforge.event;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final CreativeModeTab.Output output;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, CreativeModeTab.Output output) {
        this.tabKey = tabKey;
        this.output = output;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    /**
     * Takes only item suppliers, where Forge accepts any ItemLike supplier.
     */
    public void accept(Supplier<? extends Item> item) {
        output.m_246342_(new ItemStack(item.get()));
    }
}

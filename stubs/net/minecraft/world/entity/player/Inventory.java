// Stand-in for Minecraft's Inventory: the 36 main slots, hotbar 0-8.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    @Override
    public int getContainerSize() {
        // Gives 36 here; the game's inventory also counts four armor slots and the offhand, giving
        // 41.
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public Component getDisplayName() {
        return Component.m_237115_("container.inventory");
    }
}

// Stand-in for Minecraft's ItemColors: the tint of each layer of an item; -1 for untinted.
package net.minecraft.client.color.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemColors {
    private final Map<Item, ItemColor> colors = new IdentityHashMap<>();

    public void register(ItemColor color, Item... items) {
        for (Item item : items) colors.put(item, color);
    }

    public int getColor(ItemStack stack, int layer) {
        ItemColor color = colors.get(stack.m_41720_());
        return color == null ? -1 : color.getColor(stack, layer);
    }
}

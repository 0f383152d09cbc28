// Stand-in for Forge's RegisterColorHandlersEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.color.item.ItemColors;
import net.minecraftforge.eventbus.api.Event;

public class RegisterColorHandlersEvent extends Event {
    public static class Item extends RegisterColorHandlersEvent {
        private final ItemColors itemColors;

        public Item(ItemColors itemColors) {
            this.itemColors = itemColors;
        }

        /**
         * Takes only items here, where Forge accepts any ItemLike, blocks included.
         */
        public void register(ItemColor color, net.minecraft.world.item.Item... items) {
            itemColors.register(color, items);
        }
    }
}

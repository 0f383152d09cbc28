// Stand-in for EMI's WidgetHolder: records the slots and textures a recipe lays out.
package dev.emi.emi.api.widget;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiIngredient;

public class WidgetHolder {
    public final List<SlotWidget> slots = new ArrayList<>();
    public final List<TextureWidget> textures = new ArrayList<>();

    public record TextureWidget(EmiTexture texture, int x, int y) {}

    public SlotWidget addSlot(EmiIngredient stack, int x, int y) {
        SlotWidget slot = new SlotWidget(stack, x, y);
        slots.add(slot);
        return slot;
    }

    /**
     * Returns nothing, whereas EMI's addTexture returns the TextureWidget it adds.
     */
    public void addTexture(EmiTexture texture, int x, int y) {
        textures.add(new TextureWidget(texture, x, y));
    }
}

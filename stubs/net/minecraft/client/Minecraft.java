// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * A fixed GUI size; the real client uses the window's scaled size, which changes with resizing
     * and GUI scale.
     */
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;

    public MultiPlayerGameMode f_91072_;
    public Screen screen;
    public final Font font = new Font();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemColors itemColors = new ItemColors();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ModelManager m_91304_() {
        return modelManager;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}

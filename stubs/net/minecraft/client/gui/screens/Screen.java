// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /**
     * Always the dim gradient; Minecraft draws it only in a world, else a tiled texture.
     */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280024_(0, 0, width, height, 0xC0101010, 0xD0101010);
    }
}

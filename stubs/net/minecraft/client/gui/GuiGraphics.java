// Stand-in for Minecraft's GuiGraphics: paints on an image and keeps the text it drew.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    public final List<String> texts = new ArrayList<>();
    public List<String> tooltip = List.of();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public PoseStack pose() {
        return pose;
    }

    private int[] at(int x, int y) {
        Vector3f p = pose.m_85850_().pose().transformPosition(new Vector3f(x, y, 0));
        return new int[] {Math.round(p.x), Math.round(p.y)};
    }

    /**
     * Makes near-zero alpha opaque for fills too; Minecraft does so only for text, so an alpha-0
     * fill stays invisible there.
     */
    private static Color color(int argb) {
        return new Color((argb & 0xFC000000) == 0 ? argb | 0xFF000000 : argb, true);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        m_280024_(x1, y1, x2, y2, color, color);
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        int[] a = at(x1, y1);
        int[] b = at(x2, y2);
        g.setPaint(new GradientPaint(a[0], a[1], color(colorFrom), a[0], b[1], color(colorTo)));
        g.fillRect(a[0], a[1], b[0] - a[0], b[1] - a[1]);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /**
     * Ignores the shadow flag; Minecraft draws an offset dark copy when it is set.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        text(text, x, y, color(color));
        return x + font.m_92895_(text);
    }

    private void text(String text, int x, int y, Color color) {
        int[] p = at(x, y);
        g.setColor(color);
        g.drawString(text, p[0], p[1] + 8);
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        tooltip = lines.stream().map(Component::getString).toList();
        int width = tooltip.stream().mapToInt(font::m_92895_).max().orElse(0);
        m_280509_(x + 9, y - 15, x + 15 + width, y - 9 + lines.size() * 10, 0xF0100010);
        for (int i = 0; i < tooltip.size(); i++) text(tooltip.get(i), x + 12, y - 12 + i * 10, Color.WHITE);
    }

    /**
     * Paints a hash-coloured square in place of the item model that Minecraft renders.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        m_280509_(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | stack.m_41720_().hashCode() & 0xFFFFFF);
        if (stack.m_41613_() > 1) text(Integer.toString(stack.m_41613_()), x + 6, y + 8, Color.WHITE);
    }

    public void save(Path file) throws IOException {
        ImageIO.write(image, "png", file.toFile());
    }
}

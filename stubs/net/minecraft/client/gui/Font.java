// Stand-in for Minecraft's Font: a fixed advance of 6 pixels per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int ADVANCE = 6;

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public int m_92895_(String text) {
        return text.length() * ADVANCE;
    }

    public String m_92834_(String text, int width) {
        return text.substring(0, Math.max(0, Math.min(text.length(), width / ADVANCE)));
    }
}

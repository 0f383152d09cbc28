// Stand-in for Minecraft's MutableComponent: text that is translated when read, with a style.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final String literal;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    @Override
    public String getString() {
        return literal != null ? literal : Language.getInstance().format(key, args);
    }

    /**
     * Keeps only the format's colour; the game also applies bold, italic and other flags.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.m_178520_(format.color);
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

}

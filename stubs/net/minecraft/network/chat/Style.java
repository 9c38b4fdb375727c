// Stand-in for Minecraft's Style (host game): the formatting of a component (here its colour).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style EMPTY = new Style(null);

    private final TextColor color;

    private Style(TextColor color) {
        this.color = color;
    }

    public TextColor getColor() {
        return color;
    }

    public Style applyFormat(ChatFormatting format) {
        return format.isColor() ? new Style(TextColor.fromLegacyFormat(format)) : this;
    }

    @Override
    public String toString() {
        return "Style{color=" + color + "}";
    }
}

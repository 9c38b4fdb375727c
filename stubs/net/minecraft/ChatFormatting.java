// Stand-in for Minecraft's ChatFormatting (host game): the text colours the mod uses, with the game's values.
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
    GREEN("GREEN", 'a', 0x55FF55),
    RED("RED", 'c', 0xFF5555),
    GRAY("GRAY", '7', 0xAAAAAA);

    private final String name;
    private final char code;
    private final Integer color;

    ChatFormatting(String name, char code, Integer color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    public boolean isColor() {
        return color != null;
    }

    public Integer getColor() {
        return color;
    }

    public String getName() {
        return name.toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}

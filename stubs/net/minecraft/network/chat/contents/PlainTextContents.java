// Stand-in for Minecraft's PlainTextContents (host game): literal text.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public interface PlainTextContents extends ComponentContents {
    PlainTextContents EMPTY = new LiteralContents("");

    String text();

    static PlainTextContents create(String text) {
        return text.isEmpty() ? EMPTY : new LiteralContents(text);
    }

    /**
     * This prints as LiteralContents[text=…], not the game's literal{…}.
     */
    record LiteralContents(String text) implements PlainTextContents {
    }
}

// Stand-in for Minecraft's Component (host game): chat text with contents, style and siblings.
// getString() gives the literal text, or the key of a translation (no language is loaded here).
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents getContents();

    Style getStyle();

    List<Component> getSiblings();

    /** The plain text: this component's text followed by its siblings'. */
    default String getString() {
        StringBuilder sb = new StringBuilder();
        ComponentContents contents = getContents();
        if (contents instanceof TranslatableContents t) {
            sb.append(t.getKey());
        } else if (contents instanceof PlainTextContents p) {
            sb.append(p.text());
        }
        for (Component sibling : getSiblings()) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    default MutableComponent copy() {
        MutableComponent copy = new MutableComponent(getContents());
        copy.setStyle(getStyle());
        for (Component sibling : getSiblings()) {
            copy.append(sibling.copy());
        }
        return copy;
    }

    static MutableComponent empty() {
        return new MutableComponent(PlainTextContents.EMPTY);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(PlainTextContents.create(text));
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, null, args));
    }
}

// Stand-in for Minecraft's InputConstants (host game): keys and their kinds.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }

    public static final class Key {
        private final Type type;
        private final int value;

        /**
         * Public and nameless here, unlike Minecraft, whose Key constructor is private and also
         * takes a name.
         */
        public Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }
    }
}

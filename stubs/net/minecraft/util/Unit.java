// Stand-in for Minecraft's Unit (host game): the one "nothing" value.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}

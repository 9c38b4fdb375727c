// Stand-in for Minecraft's Tag (host game): one NBT value.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();

    String getAsString();
}

// Stand-in for Minecraft's HolderLookup (host game): registry lookups passed to save/load; nothing reads them here.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}

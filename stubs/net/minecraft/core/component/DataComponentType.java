// Stand-in for Minecraft's DataComponentType (host game): a key of an item stack's data components.
package net.minecraft.core.component;

public interface DataComponentType<T> {
}

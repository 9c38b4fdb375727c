// Stand-in for Minecraft's EntityDataSerializer (host game): names the value type of a synched entry.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}

// Stand-in for Minecraft's PacketListener (host game): the side that handles packets.
package net.minecraft.network;

public interface PacketListener {
}

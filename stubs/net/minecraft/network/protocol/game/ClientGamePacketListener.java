// Stand-in for Minecraft's ClientGamePacketListener (host game): the client's play-phase listener.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}

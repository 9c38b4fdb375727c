/*
 * Carries one entity id from the client to the server, where handle passes it with the sending
 * player to VsrRemote.selectOnMap. CODEC routes both directions through encode and decode, so the
 * two must keep the same field layout; ModNetwork registers the pair as a to-server payload.
 */
package com.teldedor.ultimaratio.network;

import com.teldedor.ultimaratio.event.VsrRemote;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server. Väljer en drönare på kartan via {@link VsrRemote}. */
public class DroneSelectMessage implements CustomPacketPayload {

    /**
     * The namespaced id ultimaratio:drone_select names this payload on the wire, so client and
     * server must register the same string.
     */
    public static final Type<DroneSelectMessage> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "drone_select"));

    /**
     * StreamCodec.of expects an encoder taking (buffer, message), so the lambda swaps the
     * arguments to fit encode's (message, buffer) order.
     */
    public static final StreamCodec<FriendlyByteBuf, DroneSelectMessage> CODEC = StreamCodec.of(
            (buf, m) -> encode(m, buf),
            DroneSelectMessage::decode
    );

    private final int entityId;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public DroneSelectMessage(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(DroneSelectMessage m, FriendlyByteBuf buf) {
        // A fixed four-byte int that decode reads back with readInt; changing only one side would
        // misread the payload.
        buf.writeInt(m.entityId);
    }

    public static DroneSelectMessage decode(FriendlyByteBuf buf) {
        return new DroneSelectMessage(buf.readInt());
    }

    public static void handle(DroneSelectMessage msg, IPayloadContext ctx) {
        ServerPlayer player = (ServerPlayer) ctx.player();
        // With no player attached to the context the selection is skipped.
        if (player != null) {
            VsrRemote.selectOnMap(player, msg.entityId);
        }
    }
}

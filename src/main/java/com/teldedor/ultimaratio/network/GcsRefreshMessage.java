/*
 * The client asks the server to rescan drones for the GCS at a given block position; handle passes
 * that position and the sending player to VsrRemote.refreshGcs. The position is the only field,
 * written by writeBlockPos and read back by readBlockPos, and ModNetwork registers the payload as
 * to-server.
 */
package com.teldedor.ultimaratio.network;

import com.teldedor.ultimaratio.event.VsrRemote;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server. Be om en omskanad dronlista vid samma GCS. */
public class GcsRefreshMessage implements CustomPacketPayload {

    public static final Type<GcsRefreshMessage> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "gcs_refresh"));

    public static final StreamCodec<FriendlyByteBuf, GcsRefreshMessage> CODEC = StreamCodec.of(
            (buf, m) -> encode(m, buf),
            GcsRefreshMessage::decode
    );

    /**
     * Position of the GCS to rescan, taken as the client sent it; any check against the player is
     * left to VsrRemote.refreshGcs.
     */
    private final BlockPos pos;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public GcsRefreshMessage(BlockPos pos) {
        this.pos = pos;
    }

    public static void encode(GcsRefreshMessage m, FriendlyByteBuf buf) {
        buf.writeBlockPos(m.pos);
    }

    public static GcsRefreshMessage decode(FriendlyByteBuf buf) {
        return new GcsRefreshMessage(buf.readBlockPos());
    }

    public static void handle(GcsRefreshMessage msg, IPayloadContext ctx) {
        ServerPlayer player = (ServerPlayer) ctx.player();
        // No player in the context means no refresh is requested.
        if (player != null) {
            VsrRemote.refreshGcs(player, msg.pos);
        }
    }
}

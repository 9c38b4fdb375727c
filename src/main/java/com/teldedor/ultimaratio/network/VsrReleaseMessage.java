/*
 * Passes a data-free request from the sending player to VsrRemote.releaseGcs on the server. Encode
 * writes nothing and decode reads nothing, returning a fresh empty instance each time.
 */
package com.teldedor.ultimaratio.network;

import com.teldedor.ultimaratio.event.VsrRemote;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class VsrReleaseMessage implements CustomPacketPayload {

    public static final Type<VsrReleaseMessage> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ultimaratio", "vsr_release"));

    public static final StreamCodec<FriendlyByteBuf, VsrReleaseMessage> CODEC =
            StreamCodec.of((buf, m) -> encode(m, buf), VsrReleaseMessage::decode);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void encode(VsrReleaseMessage m, FriendlyByteBuf buf) {}
    public static VsrReleaseMessage decode(FriendlyByteBuf buf) { return new VsrReleaseMessage(); }

    public static void handle(VsrReleaseMessage m, IPayloadContext ctx) {
        ServerPlayer player = (ServerPlayer) ctx.player();
        // With no player in the context, nothing is released.
        if (player == null) return;
        VsrRemote.releaseGcs(player);
    }
}

/*
 * The client picks a drone from a GCS: the block position and the drone's UUID go to the server,
 * where handle calls VsrRemote.selectFromGcs with them and the sending player. Encode writes the
 * position before the UUID, and decode must read in that same order.
 */
package com.teldedor.ultimaratio.network;

import com.teldedor.ultimaratio.event.VsrRemote;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server. Välj drönaren {@code drone} från GCS:en vid {@code pos}. */
public class GcsSelectMessage implements CustomPacketPayload {

    public static final Type<GcsSelectMessage> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "gcs_select"));

    public static final StreamCodec<FriendlyByteBuf, GcsSelectMessage> CODEC = StreamCodec.of(
            (buf, m) -> encode(m, buf),
            GcsSelectMessage::decode
    );

    private final BlockPos pos;
    /**
     * The drone is identified by UUID, the same type carried in GcsListMessage.Entry.
     */
    private final UUID drone;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public GcsSelectMessage(BlockPos pos, UUID drone) {
        this.pos = pos;
        this.drone = drone;
    }

    public static void encode(GcsSelectMessage m, FriendlyByteBuf buf) {
        buf.writeBlockPos(m.pos);
        buf.writeUUID(m.drone);
    }

    public static GcsSelectMessage decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so readBlockPos consumes its bytes before
        // readUUID, matching encode.
        return new GcsSelectMessage(buf.readBlockPos(), buf.readUUID());
    }

    public static void handle(GcsSelectMessage msg, IPayloadContext ctx) {
        ServerPlayer player = (ServerPlayer) ctx.player();
        // Without a player in the context the selection is dropped.
        if (player != null) {
            VsrRemote.selectFromGcs(player, msg.pos, msg.drone);
        }
    }
}

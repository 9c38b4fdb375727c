/*
 * Sends a GCS block position and a list of drone entries from server to client, where handle opens
 * GcsScreen with them. Encode writes the position, then for each Entry its UUID, name string and
 * var-int distance, and decode reads the same fields in that order; ModNetwork registers it as a
 * to-client payload.
 */
package com.teldedor.ultimaratio.network;

import com.teldedor.ultimaratio.client.screen.GcsScreen;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server → client. Öppnar GCS-skärmen med drönarlistan. */
public class GcsListMessage implements CustomPacketPayload {

    public static final Type<GcsListMessage> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "gcs_list"));

    public static final StreamCodec<FriendlyByteBuf, GcsListMessage> CODEC = StreamCodec.of(
            (buf, m) -> encode(m, buf),
            GcsListMessage::decode
    );

    private final BlockPos pos;
    private final List<Entry> drones;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public GcsListMessage(BlockPos pos, List<Entry> drones) {
        this.pos = pos;
        this.drones = drones;
    }

    public static void encode(GcsListMessage m, FriendlyByteBuf buf) {
        buf.writeBlockPos(m.pos);
        // writeCollection prefixes the element count, which is how readList in decode knows how
        // many entries follow; an empty list sends only a zero count.
        buf.writeCollection(m.drones, (b, e) -> {
            b.writeUUID(e.drone());
            b.writeUtf(e.name());
            b.writeVarInt(e.distance());
        });
    }

    public static GcsListMessage decode(FriendlyByteBuf buf) {
        return new GcsListMessage(
                buf.readBlockPos(),
                buf.readList(b -> new Entry(b.readUUID(), b.readUtf(), b.readVarInt()))
        );
    }

    public static void handle(GcsListMessage msg, IPayloadContext ctx) {
        // Runs on the client and hands the decoded position and list straight to the screen.
        GcsScreen.open(msg.pos, msg.drones);
    }

    /**
     * One row of the list: a drone's UUID, its name, and a distance as computed by the server.
     */
    public record Entry(UUID drone, String name, int distance) {}
}

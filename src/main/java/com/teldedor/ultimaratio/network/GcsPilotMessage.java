/*
 * Tells the client which drone to pilot from the GCS by sending one string, which handle passes to
 * VsrClientEvents.setGcsDrone. Encode and decode are a matching writeUtf/readUtf pair, and
 * ModNetwork registers the payload as to-client.
 */
package com.teldedor.ultimaratio.network;

import com.teldedor.ultimaratio.client.VsrClientEvents;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server → client. Sätter drönaren {@code drone} som styrs från GCS:en. */
public class GcsPilotMessage implements CustomPacketPayload {

    public static final Type<GcsPilotMessage> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "gcs_pilot"));

    public static final StreamCodec<FriendlyByteBuf, GcsPilotMessage> CODEC = StreamCodec.of(
            (buf, m) -> encode(m, buf),
            GcsPilotMessage::decode
    );

    private final String drone;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public GcsPilotMessage(String drone) {
        this.drone = drone;
    }

    public static void encode(GcsPilotMessage m, FriendlyByteBuf buf) {
        // writeUtf prefixes the string with its length; readUtf without an explicit limit applies
        // the buffer's default maximum string length.
        buf.writeUtf(m.drone);
    }

    public static GcsPilotMessage decode(FriendlyByteBuf buf) {
        return new GcsPilotMessage(buf.readUtf());
    }

    public static void handle(GcsPilotMessage msg, IPayloadContext ctx) {
        // Runs on the client side, storing the decoded string as the drone to control.
        VsrClientEvents.setGcsDrone(msg.drone);
    }
}

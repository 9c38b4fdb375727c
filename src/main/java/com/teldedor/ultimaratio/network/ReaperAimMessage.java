/*
 * Receives the camera position and look direction for the drone the player flies and, after
 * checks, sets that drone's aim. handle looks up the drone with VsrRemote.flying, drops non-finite
 * numbers, directions shorter than 0.5 and cameras more than 64 blocks from the drone, then passes
 * a normalized direction to setAim. The position travels as doubles and the direction as floats.
 */
package com.teldedor.ultimaratio.network;

import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.event.VsrRemote;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → server. Kamerans position och siktriktning för drönaren som spelaren flyger.
 * Servern kontrollerar vektorerna innan siktet sätts.
 */
public record ReaperAimMessage(Vec3 from, Vec3 dir) implements CustomPacketPayload {

    public static final Type<ReaperAimMessage> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "reaper_aim"));

    public static final StreamCodec<FriendlyByteBuf, ReaperAimMessage> CODEC = StreamCodec.of(
            (buf, m) -> encode(m, buf),
            ReaperAimMessage::decode
    );

    /** Största tillåtna avstånd mellan drönaren och kamerapositionen. */
    private static final double MAX_CAMERA_DISTANCE = 64.0;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void encode(ReaperAimMessage m, FriendlyByteBuf buf) {
        // Position keeps full double precision; the direction is cast to float, which handle's
        // normalize makes harmless for aiming.
        buf.writeDouble(m.from.x);
        buf.writeDouble(m.from.y);
        buf.writeDouble(m.from.z);
        buf.writeFloat((float) m.dir.x);
        buf.writeFloat((float) m.dir.y);
        buf.writeFloat((float) m.dir.z);
    }

    public static ReaperAimMessage decode(FriendlyByteBuf buf) {
        // Reads in the same x, y, z order as encode; the float direction widens back to double
        // inside Vec3.
        return new ReaperAimMessage(
                new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                new Vec3(buf.readFloat(), buf.readFloat(), buf.readFloat()));
    }

    public static void handle(ReaperAimMessage msg, IPayloadContext ctx) {
        ServerPlayer player = (ServerPlayer) ctx.player();
        Vsr700Entity reaper = player == null ? null : VsrRemote.flying(player);
        if (reaper == null) {
            return;
        }

        Vec3 from = msg.from;
        Vec3 dir = msg.dir;
        // Summing the six components gives one finiteness test, since any NaN or infinity makes
        // the sum non-finite. lengthSqr below 0.25 means length below 0.5, e.g. (0.3, 0.3, 0) has
        // 0.18 and is dropped, so normalize never works on a zero or tiny vector.
        if (!Double.isFinite(from.x + from.y + from.z + dir.x + dir.y + dir.z)
                || dir.lengthSqr() < 0.25) {
            return; // NaN/oändliga värden eller för kort riktning → ignorera
        }
        // Squared distances avoid a square root: 64 squared is 4096, so a camera 70 blocks away
        // (4900) is ignored.
        if (reaper.distanceToSqr(from) > MAX_CAMERA_DISTANCE * MAX_CAMERA_DISTANCE) {
            return; // kameran måste ligga nära drönaren
        }
        // Normalizing hands setAim a unit vector whatever length the client sent.
        reaper.setAim(from, dir.normalize());
    }
}

/*
 * Turns a data-free client request into a decoy input flag on the vehicle its sender rides. The
 * record has no fields, so the unit codec writes no bytes and decodes to one shared instance. The
 * handler checks the sender's vehicle type first and then the seat before setting the flag on that
 * vehicle.
 */
package com.teldedor.ultimaratio.network;

import com.teldedor.ultimaratio.entity.VbmrEntity;
import com.teldedor.ultimaratio.entity.VbmrMepacEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record VbmrDecoyMessage() implements CustomPacketPayload {
    public static final Type<VbmrDecoyMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ultimaratio", "vbmr_decoy"));
    public static final StreamCodec<RegistryFriendlyByteBuf, VbmrDecoyMessage> CODEC =
            StreamCodec.unit(new VbmrDecoyMessage());

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(VbmrDecoyMessage msg, IPayloadContext ctx) {
        // Senders that are not server-side players are dropped. A rider of neither vehicle type,
        // or of no vehicle, changes nothing.
        if (!(ctx.player() instanceof ServerPlayer player)) return;

        // Only the seat that controls decoys may fire them
        if (player.getVehicle() instanceof VbmrMepacEntity mepac) {
            if (mepac.getSeatIndex(player) == 1) mepac.setDecoyInputDown(true);
        } else if (player.getVehicle() instanceof VbmrEntity vbmr) {
            // For a VbmrEntity, the decoy seat is the turret controller's seat.
            if (vbmr.getSeatIndex(player) != vbmr.getTurretControllerIndex()) return;
            vbmr.setDecoyInputDown(true);
        }
    }
}

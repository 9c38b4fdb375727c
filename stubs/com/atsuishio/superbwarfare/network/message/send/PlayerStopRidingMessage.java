// Stand-in for SuperbWarfare's PlayerStopRidingMessage (host mod): the client asks to leave its vehicle.
package com.atsuishio.superbwarfare.network.message.send;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PlayerStopRidingMessage() implements CustomPacketPayload {
    public static final Type<PlayerStopRidingMessage> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("superbwarfare", "player_stop_riding"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** On the server: the sender gets off what it rides. */
    public void handler(IPayloadContext context) {
        if (context.player() != null) context.player().stopRiding();
    }
}

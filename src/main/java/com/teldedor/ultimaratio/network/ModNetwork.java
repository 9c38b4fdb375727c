/*
 * Registers each of the mod's custom payloads with NeoForge when RegisterPayloadHandlersEvent
 * fires, pairing every TYPE and CODEC with that class's static handle. playToServer entries accept
 * packets sent by the client; the two playToClient entries, GcsListMessage and GcsPilotMessage,
 * accept packets sent by the server. A payload left out here cannot be sent or received.
 */
package com.teldedor.ultimaratio.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registrerar modens nätverksmeddelanden. */
@EventBusSubscriber(modid = "ultimaratio")
public final class ModNetwork {

    /**
     * No instances; only the static event method is used.
     */
    private ModNetwork() {}

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // The string is the version attached to every payload registered through this registrar,
        // and client and server must register with matching versions.
        PayloadRegistrar r = event.registrar("1");

        r.playToServer(VbmrDecoyMessage.TYPE, VbmrDecoyMessage.CODEC, (message, ctx) ->
                VbmrDecoyMessage.handle(message, ctx));

        r.playToServer(VsrReleaseMessage.TYPE, VsrReleaseMessage.CODEC, (message, ctx) ->
                VsrReleaseMessage.handle(message, ctx));

        r.playToServer(VsrMarkMessage.TYPE, VsrMarkMessage.CODEC, (message, ctx) ->
                VsrMarkMessage.handle(message, ctx));

        r.playToServer(DroneSelectMessage.TYPE, DroneSelectMessage.CODEC, (message, ctx) ->
                DroneSelectMessage.handle(message, ctx));

        // To-client: its handler opens a client screen, so it is registered in this direction.
        r.playToClient(GcsListMessage.TYPE, GcsListMessage.CODEC, (message, ctx) ->
                GcsListMessage.handle(message, ctx));

        r.playToServer(GcsSelectMessage.TYPE, GcsSelectMessage.CODEC, (message, ctx) ->
                GcsSelectMessage.handle(message, ctx));

        r.playToServer(GcsRefreshMessage.TYPE, GcsRefreshMessage.CODEC, (message, ctx) ->
                GcsRefreshMessage.handle(message, ctx));

        // To-client: its handler updates client-side state in VsrClientEvents.
        r.playToClient(GcsPilotMessage.TYPE, GcsPilotMessage.CODEC, (message, ctx) ->
                GcsPilotMessage.handle(message, ctx));

        r.playToServer(ReaperAimMessage.TYPE, ReaperAimMessage.CODEC, (message, ctx) ->
                ReaperAimMessage.handle(message, ctx));
    }
}

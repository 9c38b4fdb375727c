// Stand-in for NeoForge's IPayloadContext (mod loader): where a received payload is handled.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving side's player: the ServerPlayer on the server, the local player on the client. */
    Player player();

    /** Runs the task on the main thread; here that is at once. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** Sends a payload back to the other side. */
    void reply(CustomPacketPayload payload);
}

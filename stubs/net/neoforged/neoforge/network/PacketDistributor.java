// Stand-in for NeoForge's PacketDistributor (mod loader): with both sides in one JVM, a sent
// payload is encoded with its registered codec into a Netty buffer, decoded again and handed
// at once to its handler on the other side.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** Client to server: handled with the server's player of the same UUID as the local player. */
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.getSingleplayerServer() == null) {
            throw new IllegalStateException("No connection to a server");
        }
        ServerPlayer serverPlayer = mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID());
        deliver(payload, true, serverPlayer);
    }

    /** Server to client: handled with the local player when it is the player sent to; dropped otherwise. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player local = Minecraft.getInstance().player;
        if (local == null || !local.getUUID().equals(player.getUUID())) {
            return;
        }
        deliver(payload, false, local);
    }

    private static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.REGISTERED.get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("Unregistered payload " + payload.type());
        }
        if (registration.toServer() != toServer) {
            throw new IllegalStateException("Payload " + payload.type() + " sent the wrong way");
        }
        handle(registration, payload, receiver);
    }

    private static <T extends CustomPacketPayload> void handle(PayloadRegistrar.Registration<T> registration,
            CustomPacketPayload payload, Player receiver) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), null);
        registration.codec().encode(buf, cast(payload));
        T decoded = registration.codec().decode(buf);
        registration.handler().handle(decoded, new Context(receiver));
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T cast(CustomPacketPayload payload) {
        return (T) payload;
    }

    /** The context handed to a handler: the receiving player; work runs at once. */
    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }

        @Override
        public void reply(CustomPacketPayload payload) {
            if (player instanceof ServerPlayer serverPlayer) {
                sendToPlayer(serverPlayer, payload);
            } else {
                sendToServer(payload);
            }
        }
    }
}

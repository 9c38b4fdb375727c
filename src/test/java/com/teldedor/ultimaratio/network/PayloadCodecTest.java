/*
 * Sends one instance of every payload the mod registers through that payload's registered codec,
 * over an unpooled Netty buffer. The list of sent messages must match the registry's keys in
 * order. For each message the test checks its direction flag, checks that decoding consumes every
 * byte, and compares every instance field of the original and the decoded copy through reflection.
 */
package com.teldedor.ultimaratio.network;

import static org.junit.jupiter.api.Assertions.*;

import com.teldedor.ultimaratio.TestWorld;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** Every payload ModNetwork registers comes out of its codec as it went in, over a real Netty buffer. */
class PayloadCodecTest {

    @Test
    void everyRegisteredPayloadRoundTrips() throws Exception {
        new TestWorld(); // loads the mod, which registers its payloads
        // The UUID has fixed high bits and a negative low half, so sign handling is covered.
        UUID id = new UUID(0x0123456789ABCDEFL, -42L);
        // The position has negative x and y and a large z.
        BlockPos pos = new BlockPos(-1234, -64, 98765);
        // Values sit at edges: negative numbers, a non-ASCII name, an empty name, a count of -1
        // and a large double with a fractional part.
        List<CustomPacketPayload> sent = List.of(
                new VbmrDecoyMessage(), new VsrReleaseMessage(),
                new VsrMarkMessage(-12.25, 300.5, 1e7 + 0.125),
                new DroneSelectMessage(-7),
                new GcsListMessage(pos, List.of(new GcsListMessage.Entry(id, "Reaper é", 300),
                        new GcsListMessage.Entry(UUID.randomUUID(), "", -1))),
                new GcsSelectMessage(pos, id), new GcsRefreshMessage(pos),
                new GcsPilotMessage(id.toString()),
                new ReaperAimMessage(new Vec3(1.1, -2.2, 3.3), new Vec3(0.5, -0.25, 0.125)));
        // Because lists are compared, every registered payload needs an instance here in
        // registration order.
        assertEquals(sent.stream().map(CustomPacketPayload::type).toList(), List.copyOf(PayloadRegistrar.REGISTERED.keySet()));
        for (CustomPacketPayload message : sent) {
            PayloadRegistrar.Registration<?> reg = PayloadRegistrar.REGISTERED.get(message.type());
            // the two screens' messages go to the client, the rest to the server
            assertEquals(!(message instanceof GcsListMessage || message instanceof GcsPilotMessage), reg.toServer());
            // The registry access is null, so these codecs are used without any registry lookups.
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), null);
            Object got = roundTrip(reg, buf, message);
            // Any bytes left over mean the codec writes more than it reads.
            assertEquals(0, buf.source().readableBytes(), message.type() + " leaves bytes unread");
            // Each non-static declared field is compared with equals; setAccessible opens private
            // fields.
            for (Field f : message.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                assertEquals(f.get(message), f.get(got), message.type() + " " + f.getName());
            }
        }
    }

    /**
     * The unchecked cast binds the message to the registration's type T; it depends on reg having
     * been looked up by message.type().
     */
    @SuppressWarnings("unchecked")
    static <T extends CustomPacketPayload> T roundTrip(PayloadRegistrar.Registration<T> reg,
            RegistryFriendlyByteBuf buf, CustomPacketPayload message) {
        reg.codec().encode(buf, (T) message);
        return reg.codec().decode(buf);
    }
}

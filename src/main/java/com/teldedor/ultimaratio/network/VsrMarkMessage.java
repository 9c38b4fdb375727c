/*
 * Marks a world point as the target in the artillery item held in the offhand while the player
 * flies a VSR-700 drone. The client sends x, y, z as doubles; handle requires a flown drone, an
 * artillery indicator or firing-parameters item in the offhand, and a finite point within 600
 * blocks of the drone. It then replaces only the target position in the item's firing parameters,
 * shows the coordinates on the action bar, plays a sound, and for an indicator also calls
 * setTarget.
 */
package com.teldedor.ultimaratio.network;

import com.atsuishio.superbwarfare.init.ModItems;
import com.atsuishio.superbwarfare.init.ModSounds;
import com.atsuishio.superbwarfare.item.misc.ArtilleryIndicatorItem;
import com.atsuishio.superbwarfare.item.misc.FiringParametersItem;
import com.atsuishio.superbwarfare.item.misc.FiringParametersItemKt;
import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.event.VsrRemote;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → server. VSR-700:s laserdesignator: markerar punkten (x,y,z) som mål i
 * artilleriverktyget i offhand. Servern kräver att spelaren flyger en drönare och
 * håller ett sådant verktyg i offhand.
 */
public record VsrMarkMessage(double x, double y, double z) implements CustomPacketPayload {

    public static final Type<VsrMarkMessage> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "vsr_mark"));

    public static final StreamCodec<FriendlyByteBuf, VsrMarkMessage> CODEC = StreamCodec.of(
            (buf, m) -> encode(m, buf),
            VsrMarkMessage::decode
    );

    /** Största avstånd från drönaren till den markerade punkten. */
    private static final double MAX_DISTANCE = 600.0;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void encode(VsrMarkMessage m, FriendlyByteBuf buf) {
        buf.writeDouble(m.x);
        buf.writeDouble(m.y);
        buf.writeDouble(m.z);
    }

    public static VsrMarkMessage decode(FriendlyByteBuf buf) {
        return new VsrMarkMessage(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public static void handle(VsrMarkMessage msg, IPayloadContext ctx) {
        ServerPlayer player = (ServerPlayer) ctx.player();
        // A missing player and a player not flying a drone both give null, ending the handler.
        Vsr700Entity vsr = player == null ? null : VsrRemote.flying(player);
        if (vsr == null) {
            return;
        }
        ItemStack offhand = player.getOffhandItem();
        // Both accepted items carry the firing parameters read below; any other offhand item is
        // ignored.
        if (!offhand.is(ModItems.ARTILLERY_INDICATOR.get())
                && !offhand.is(ModItems.FIRING_PARAMETERS.get())) {
            return;
        }
        // The sum catches any NaN or infinite coordinate. The squared limit is 600 squared,
        // 360000, so a point 700 blocks from the drone (490000) is rejected.
        if (!Double.isFinite(msg.x + msg.y + msg.z)
                || vsr.distanceToSqr(msg.x, msg.y, msg.z) > MAX_DISTANCE * MAX_DISTANCE) {
            return;
        }

        // Byt bara målpunkten; radie och läge behålls.
        BlockPos pos = BlockPos.containing(msg.x, msg.y, msg.z);
        // BlockPos.containing floors each coordinate, e.g. (10.7, 64.2, -3.5) becomes (10, 64,
        // -4); that block is what gets stored and displayed.
        FiringParametersItem.Parameters old = FiringParametersItemKt.getFiringParameters(offhand);
        // The new parameters are written back onto the offhand stack, so the held item carries the
        // new target.
        FiringParametersItemKt.setFiringParameters(offhand,
                new FiringParametersItem.Parameters(pos, old.radius(), old.isDepressed()));

        // The true flag shows the text on the action bar rather than in chat.
        player.displayClientMessage(Component.translatable("tips.superbwarfare.mortar.target_pos")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal("[" + pos.getX() + "," + pos.getY() + "," + pos.getZ() + "]")), true);
        // A null player argument plays the sound for everyone nearby, the sender included, at
        // volume 2 and pitch 1.
        player.level().playSound(null, player.blockPosition(), ModSounds.CANNON_ZOOM_IN.get(),
                SoundSource.PLAYERS, 2, 1);

        // Only the indicator item gets the extra setTarget call; a firing-parameters item keeps
        // just the rewritten parameters.
        if (offhand.getItem() instanceof ArtilleryIndicatorItem indicator) {
            indicator.setTarget(offhand, player);
        }
    }
}

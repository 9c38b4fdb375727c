package com.teldedor.ultimaratio.event;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.teldedor.ultimaratio.block.GcsBlock;
import com.teldedor.ultimaratio.entity.Mq9ReaperEntity;
import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.network.GcsListMessage;
import com.teldedor.ultimaratio.network.GcsPilotMessage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/** Server side of remote piloting: GCS links, range checks and the map selection. */
@EventBusSubscriber(modid = "ultimaratio")
public final class VsrRemote {
    /**
     * Tickets last 60 ticks and are renewed every 20 ticks while flying, so the body's chunks stay
     * loaded and unload about 3 seconds after piloting ends.
     */
    private static final TicketType<ChunkPos> OPERATOR_TICKET =
            TicketType.create("ultimaratio_vsr_operator", Comparator.comparingLong(ChunkPos::toLong), 60);

    /** Active piloting links: operator → drone. */
    private static final Map<UUID, Vsr700Entity> PILOTS = new HashMap<>();

    /** Per player, the entity id last selected on the map. */
    private static final Map<UUID, Integer> MAP_SELECTED = new HashMap<>();

    /** Per-player GCS link: the console block and the drone flown through it. */
    private record GcsLink(BlockPos pos, UUID drone) {}

    private static final Map<UUID, GcsLink> GCS_LINKS = new HashMap<>();

    /** Game time of each player's last GCS list refresh, and the minimum ticks between two. */
    private static final Map<UUID, Long> LAST_REFRESH = new HashMap<>();
    private static final long REFRESH_COOLDOWN = 10;

    private static final double GCS_REACH = 6.0;

    private VsrRemote() {}

    /** The VSR 700 the player currently flies remotely, or null. */
    @Nullable
    public static Vsr700Entity flying(ServerPlayer player) {
        Vsr700Entity vsr = PILOTS.get(player.getUUID());
        // PILOTS can still hold a removed drone, or one in another level, until the next player
        // tick; both count as not flying.
        return vsr != null && !vsr.isRemoved() && vsr.level() == player.level() ? vsr : null;
    }

    /** What the player sees — the drone while flying, otherwise themselves. */
    public static Entity viewEntity(ServerPlayer player) {
        Vsr700Entity vsr = flying(player);
        return vsr != null ? vsr : player;
    }

    /** The entity the player's controls drive: the flown drone, else the ridden vehicle. */
    @Nullable
    public static Entity vehicleOf(ServerPlayer player) {
        Vsr700Entity vsr = flying(player);
        return vsr != null ? vsr : player.getVehicle();
    }

    /** Remembers the entity the player selected on the map. */
    public static void selectOnMap(ServerPlayer player, int entityId) {
        MAP_SELECTED.put(player.getUUID(), entityId);
    }

    /** The entity a loiter order applies to for this player: their vehicle or flown
     *  drone first, else the map-selected REAPER if they may operate it. */
    @Nullable
    public static Entity loiterVehicleOf(ServerPlayer player) {
        Entity vehicle = vehicleOf(player);
        if (vehicle != null) return vehicle;
        Integer id = MAP_SELECTED.get(player.getUUID());
        // A REAPER with no controller needs operating rights; once controlled, only its controller
        // may issue loiter orders.
        if (id != null && player.serverLevel().getEntity(id) instanceof Mq9ReaperEntity reaper
                && reaper.isAlive()
                && (reaper.getController() == null
                ? reaper.canBeOperatedBy(player)
                : reaper.getController().equals(player.getUUID()))) {
            return reaper;
        }
        return null;
    }

    private static boolean canFlyFromGcs(ServerPlayer player, Vsr700Entity vsr) {
        Entity pilot = vsr.getPilot();
        // Listable only if unpiloted or already flown by this player, and within the drone's max
        // range (squared, so no root is taken).
        return vsr.isAlive() && !vsr.isWreck()
                && (pilot == null || pilot == player)
                && vsr.canBeOperatedBy(player)
                && vsr.distanceToSqr(player) <= vsr.maxRange() * vsr.maxRange();
    }

    /** Whether the player is within reach of a loaded, powered GCS at pos. */
    private static boolean atGcs(ServerPlayer player, BlockPos pos) {
        // Reach is 6 blocks from the block centre. The loaded check comes before reading the
        // state, so an unloaded chunk is never read.
        if (player.distanceToSqr(Vec3.atCenterOf(pos)) > GCS_REACH * GCS_REACH
                || !player.level().isLoaded(pos)) {
            return false;
        }
        var state = player.level().getBlockState(pos);
        // The block type is checked first because reading POWERED from a state without that
        // property throws.
        return state.getBlock() instanceof GcsBlock && state.getValue(GcsBlock.POWERED);
    }

    /** Sends the player the list of drones they can fly from the GCS at pos. */
    public static void openGcs(ServerPlayer player, BlockPos pos) {
        if (flying(player) != null) return; // already linked: nothing to choose
        if (!player.level().getBlockState(pos).getValue(GcsBlock.POWERED)) {
            player.displayClientMessage(Component.translatable("tips.ultimaratio.gcs.no_power")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }

        // Nearest first; the distance is shown in whole blocks, truncated: a squared distance of
        // 150 shows as 12.
        List<GcsListMessage.Entry> drones = player.serverLevel()
                .getEntities(EntityTypeTest.forClass(Vsr700Entity.class), vsr -> canFlyFromGcs(player, vsr))
                .stream()
                .sorted(Comparator.comparingDouble(vsr -> vsr.distanceToSqr(player)))
                .map(vsr -> new GcsListMessage.Entry(
                        vsr.getUUID(), vsr.getDisplayName().getString(), (int) Math.sqrt(vsr.distanceToSqr(player))))
                .toList();

        PacketDistributor.sendToPlayer(player, new GcsListMessage(pos.immutable(), drones));
    }

    /** Re-sends the GCS list, at most once per REFRESH_COOLDOWN ticks. */
    public static void refreshGcs(ServerPlayer player, BlockPos pos) {
        long now = player.level().getGameTime();
        Long last = LAST_REFRESH.get(player.getUUID());
        // With a last refresh at 100, calls at 101 to 109 are ignored and 110 refreshes. If game
        // time went backwards, the cooldown does not block.
        if (last != null && now - last < REFRESH_COOLDOWN && now - last >= 0) return;
        LAST_REFRESH.put(player.getUUID(), now);
        if (atGcs(player, pos)) openGcs(player, pos);
    }

    /** Links the drone picked at the GCS and tells the client to start piloting it. */
    public static void selectFromGcs(ServerPlayer player, BlockPos pos, UUID drone) {
        if (!atGcs(player, pos)) return;
        // Re-validate at commit time: the client may send a drone that was never listed.
        if (!(player.serverLevel().getEntity(drone) instanceof Vsr700Entity vsr) || !canFlyFromGcs(player, vsr)) {
            return;
        }

        // The controller is set before the link because gcsPiloted drops the link once the
        // controller is anyone else.
        vsr.setController(player.getUUID());
        GCS_LINKS.put(player.getUUID(), new GcsLink(pos.immutable(), drone));
        // Screen 1 for a REAPER, 2 for other drones.
        setGcsScreen(player, pos, vsr instanceof Mq9ReaperEntity ? 1 : 2);
        // The drone UUID as text starts piloting on the client; an empty string ends it.
        PacketDistributor.sendToPlayer(player, new GcsPilotMessage(drone.toString()));
    }

    /** Ends the player's GCS link and tells the client. */
    public static void releaseGcs(ServerPlayer player) {
        if (dropGcsLink(player)) {
            PacketDistributor.sendToPlayer(player, new GcsPilotMessage(""));
        }
    }

    private static void setGcsScreen(ServerPlayer player, BlockPos pos, int screen) {
        var state = player.level().getBlockState(pos);
        if (state.getBlock() instanceof GcsBlock) {
            player.level().setBlockAndUpdate(pos, state.setValue(GcsBlock.SCREEN, screen));
        }
    }

    /**
     * Resets the console screen to 0 and reports whether a link existed.
     */
    private static boolean dropGcsLink(ServerPlayer player) {
        GcsLink old = GCS_LINKS.remove(player.getUUID());
        if (old != null) setGcsScreen(player, old.pos(), 0);
        return old != null;
    }

    /** The GCS-operated drone to keep linked, or null if there is no link or it just broke. */
    @Nullable
    private static Vsr700Entity gcsPiloted(ServerPlayer player) {
        GcsLink link = GCS_LINKS.get(player.getUUID());
        if (link == null) return null;

        // The link holds only while the drone is alive and not wrecked, the player is alive and at
        // the powered console, and the player is still its controller.
        Entity entity = player.serverLevel().getEntity(link.drone());
        if (entity instanceof Vsr700Entity vsr
                && vsr.isAlive()
                && !vsr.isWreck()
                && player.isAlive()
                && atGcs(player, link.pos())
                && player.getUUID().equals(vsr.getController())) {
            return vsr;
        }

        // Losing the drone itself is reported; leaving the console is not.
        if (!(entity instanceof Vsr700Entity) || !entity.isAlive()) {
            player.displayClientMessage(Component.translatable("tips.ultimaratio.vsr.signal_lost")
                    .withStyle(ChatFormatting.RED), true);
        }
        // Removes the link, so the next tick returns null at once.
        releaseGcs(player);
        return null;
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // The GCS link decides what should be flown; PILOTS holds what was flown last tick.
        // Comparing the two detects link start and end.
        Vsr700Entity vsr = gcsPiloted(player);
        Vsr700Entity previous = PILOTS.get(player.getUUID());
        if (vsr == null && previous == null) return; // nothing to link, nothing to unbind

        if (previous != vsr) {
            // The old drone loses its operator on any change, including a switch to another drone.
            if (previous != null) previous.setOperator(null);
            if (vsr == null) {
                PILOTS.remove(player.getUUID());

                // Resync the body's position on the client once piloting ends.
                if (player.isAlive() && !player.isPassenger()) {
                    player.connection.teleport(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
                }
            } else {
                PILOTS.put(player.getUUID(), vsr);

                // Clear any input left on the vehicle the player rides.
                if (player.getVehicle() instanceof VehicleEntity ridden) {
                    ridden.processInput((short) 0);
                }
            }
        }

        // Drop the link once the drone is out of range of the operator.
        if (vsr != null && vsr.distanceToSqr(player) > vsr.maxRange() * vsr.maxRange()) {
            vsr.disconnectOperator(Component.translatable("tips.ultimaratio.vsr.out_of_range"));
            vsr = null;
        }

        if (vsr != null) {
            vsr.setOperator(player);

            // Keep the chunks around the operator's body loaded.
            if (previous != vsr || player.tickCount % 20 == 0) {
                ChunkPos body = player.chunkPosition();
                player.serverLevel().getChunkSource().addRegionTicket(OPERATOR_TICKET, body, 3, body);
            }
        }

        // Runs on every tick that has a link or an unbind, so chunk tracking follows the body's
        // current position.
        player.serverLevel().getChunkSource().move(player);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (PILOTS.isEmpty()) return;

        // Iterate over a copy of the piloted drones.
        for (Vsr700Entity vsr : new ArrayList<>(PILOTS.values())) {
            // The snapshot lets PILOTS change during the loop. Stale entries whose player now
            // flies nothing, or something else, are skipped by the identity check.
            if (vsr.getPilot() instanceof ServerPlayer player) {
                if (flying(player) == vsr) {
                    simulateBody(player);
                }
            }
        }
    }

    /** Gravity, movement and friction for the body of a player flying a drone. */
    private static void simulateBody(ServerPlayer player) {
        // Spectators, creative flyers, sleepers and passengers are left to their normal handling.
        if (player.isSpectator() || player.getAbilities().flying || player.isSleeping()) return;

        if (player.isPassenger()) return;

        Vec3 motion = player.getDeltaMovement();
        boolean inFluid = player.isInWater() || player.isInLava();

        if (!player.isNoGravity()) {
            // Gravity is 0.08 per tick in air and 0.02 in water or lava.
            motion = motion.add(0.0, inFluid ? -0.02 : -0.08, 0.0);
        }

        player.setDeltaMovement(motion);

        Vec3 before = player.position();
        player.move(MoverType.SELF, motion);
        Vec3 moved = player.position().subtract(before);

        // Fall damage from the movement actually made.
        player.doCheckFallDamage(moved.x, moved.y, moved.z, player.onGround());

        Vec3 after = player.getDeltaMovement();
        float friction;
        if (inFluid) {
            friction = 0.8f;
        } else if (player.onGround()) {
            BlockPos below = BlockPos.containing(
                    player.getX(), player.getBoundingBox().minY - 0.5, player.getZ());
            // Ground friction is the block's friction times 0.91: a block with 0.6 gives 0.546, so
            // 0.2 horizontal speed falls to about 0.109.
            friction = player.level().getBlockState(below).getFriction(player.level(), below, player) * 0.91f;
        } else {
            friction = 0.91f;
        }
        // Vertical speed keeps 98% per tick in air and 80% in a fluid.
        player.setDeltaMovement(after.x * friction, after.y * (inFluid ? 0.8 : 0.98), after.z * friction);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        MAP_SELECTED.remove(player.getUUID());
        LAST_REFRESH.remove(player.getUUID());

        // On logout the console screen is reset but no message is sent, since the client is gone.
        dropGcsLink(player);

        Vsr700Entity vsr = PILOTS.remove(player.getUUID());
        if (vsr != null) vsr.setOperator(null);
    }
}

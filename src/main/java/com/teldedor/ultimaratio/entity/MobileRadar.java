package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.tools.RadarScanner;
import com.teldedor.ultimaratio.init.ModGameRules;

import java.util.Comparator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.Nullable;

/**
 * Shared logic for deployable mobile radars: the energy budget, the chunk-loading
 * ticket and how a scan is fired.
 */
final class MobileRadar {

    /** Ticks for the beam to sweep a full revolution. */
    private static final int CYCLE_TICKS = 100;
    /** Beam sweep width in degrees. */
    private static final double SWEEP_ANGLE = 150.0;

    /**
     * Energy a running radar costs per tick, and the reserve it needs before it
     * will start up.
     */
    private static final int UPKEEP = 512;
    /**
     * STARTUP is 125 times UPKEEP (64000 / 512), so a radar that just starts can run 125 ticks
     * without any recharge.
     */
    static final int STARTUP = 64000;

    /** Chunk-loading ticket shared by the radars. */
    private static final TicketType<ChunkPos> RADAR_TICKET = TicketType.create("ultimaratio_radar",
            Comparator.comparingLong(ChunkPos::toLong), 60);

    /** Seat whose occupant operates the radar. */
    private static final int OPERATOR_SEAT = 1;

    /** Configured scan range. */
    private final ModConfigSpec.DoubleValue range;
    /**
     * Cleared when folded or wrecked, so a restart needs the full startup reserve again.
     */
    private boolean active;

    MobileRadar(ModConfigSpec.DoubleValue range) {
        this.range = range;
    }

    boolean isActive() {
        return active;
    }

    /**
     * Run one server tick: drain energy, keep the chunk loaded and scan while deployed.
     *
     * @param deployed whether the host is operational
     */
    void tick(VehicleEntity vehicle, boolean deployed, Player fallback) {
        // Energy, chunk tickets and scans are handled only on the server.
        if (!(vehicle.level() instanceof ServerLevel level)) return;

        if (!deployed || vehicle.isWreck()) {
            active = false;
            return;
        }
        // Below the energy threshold nothing is chunk-loaded or scanned this tick.
        if (!drain(vehicle)) return;

        // Renewed every 5 ticks, well inside the ticket's 60-tick lifetime, so the chunks stay
        // loaded while it runs and lapse soon after it stops.
        if (vehicle.tickCount % 5 == 0
                && level.getGameRules().getBoolean(ModGameRules.RADAR_CHUNK_LOADING)) {
            ChunkPos here = vehicle.chunkPosition();
            level.getChunkSource().addRegionTicket(RADAR_TICKET, here, 3, here);
        }

        // Operator seat first, then seat 0, then the fallback; with no player the scan is skipped.
        Player player = vehicle.getNthEntity(OPERATOR_SEAT) instanceof Player op ? op
                : vehicle.getNthEntity(0) instanceof Player d ? d : fallback;
        if (player != null) scan(vehicle, level, player);
    }

    /**
     * Check the energy reserve (the startup reserve while inactive) and spend this tick's upkeep.
     *
     * @return whether the radar could run
     */
    private boolean drain(VehicleEntity vehicle) {
        // A running radar only needs one tick's upkeep, but an inactive one needs the startup
        // reserve. The check precedes the spend, so upkeep never exceeds the stored energy.
        active = vehicle.getEnergy() >= (active ? UPKEEP : STARTUP);
        if (active) vehicle.consumeEnergy(UPKEEP);
        return active;
    }

    /** Fire the beam from above the host, rotating with the tick count. */
    private void scan(VehicleEntity vehicle, ServerLevel level, Player player) {
        double radarRange = range.get();
        // One full turn per 100 ticks, 3.6 degrees per tick; tickCount 125 gives 25 * 3.6 = 90
        // degrees.
        double yRot = vehicle.tickCount % CYCLE_TICKS * (360.0 / CYCLE_TICKS);
        // The life pass is capped at 128 blocks: a range of 300 scans vehicles to 300 but living
        // entities only to 128.
        scan(level, player, vehicle.position().add(0, 3.5, 0), radarRange,
                Math.min(128.0, radarRange), yRot, "vehicle_" + vehicle.getId());
    }

    /** Fire one unfiltered beam at a fixed anchor. */
    static void scan(ServerLevel level, Player player, Vec3 center,
                     double range, double livingRange, double yRot, String sourceId) {
        // A null kind sends both passes' results unfiltered.
        scan(level, player, center, range, livingRange, yRot, sourceId, null);
    }

    static void scan(ServerLevel level, Player player, Vec3 center,
                     double range, double livingRange, double yRot, String sourceId, @Nullable RealisticRadar kind) {
        RadarScanner.RadarConfig vehicles = new RadarScanner.RadarConfig(player, center, range,
                SWEEP_ANGLE, yRot, 0, RadarScanner.SearchType.VEHICLES, null, null,
                true, true, sourceId, true);
        RadarScanner.INSTANCE.sendRadarConfig(vehicles, level);
        filter(kind, level, RadarScanner.INSTANCE.scan(level, vehicles))
                .sendToClients(player, level, vehicles.getShareWithTeammates());

        // Vehicle-only scans miss infantry entirely, so the radar gets a second pass for life.
        RadarScanner.RadarConfig living = new RadarScanner.RadarConfig(player, center, livingRange,
                SWEEP_ANGLE, yRot, 0, RadarScanner.SearchType.LIVING, null, null,
                true, true, sourceId, true);
        filter(kind, level, RadarScanner.INSTANCE.scan(level, living))
                .sendToClients(player, level, living.getShareWithTeammates());
    }

    private static RadarScanner.ScanResult filter(@Nullable RealisticRadar kind, ServerLevel level,
                                                  RadarScanner.ScanResult result) {
        return kind == null ? result : kind.filter(level, result);
    }
}

package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.projectile.MissileProjectile;
import com.atsuishio.superbwarfare.tools.SeekTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Missiles a radar has reported, remembered per entity id with the reporting
 * radar's owner. Entries expire after {@link #TTL_TICKS} without a new report.
 */
public final class RadarPicture {

    /**
     * 140 ticks is 7 seconds at 20 ticks per second.
     */
    private static final int TTL_TICKS = 140;

    private record Track(UUID radarOwner, long seen) {
    }

    /**
     * Keyed by entity id. A later report from another radar replaces the track's owner.
     */
    private static final Map<Integer, Track> TRACKS = new HashMap<>();

    private RadarPicture() {
    }

    public static void report(ServerLevel level, Player radarOwner, List<Integer> hostileIds) {
        // Expiry runs before stamping, so reports made in this call are never dropped by it.
        forgetOld(level);
        for (int id : hostileIds) {
            // Only ids that currently resolve to a missile are tracked; other hostiles are
            // ignored.
            if (level.getEntity(id) instanceof MissileProjectile) {
                TRACKS.put(id, new Track(radarOwner.getUUID(), level.getGameTime()));
            }
        }
    }

    /**
     * Example: a track seen at tick 1000 survives through 1140 and is dropped at 1141.
     */
    private static void forgetOld(ServerLevel level) {
        // Also drops tracks stamped later than the current game time.
        TRACKS.values().removeIf(t -> level.getGameTime() - t.seen() > TTL_TICKS || level.getGameTime() < t.seen());
    }

    /**
     * Live missiles tracked by {@code side}'s own radar or by the radar of a friendly player.
     */
    public static List<Entity> missilesFor(ServerLevel level, Player side) {
        forgetOld(level);

        return TRACKS.entrySet().stream()
                .filter(e -> {
                    // A track whose radar owner is offline is hidden but kept until it expires.
                    Player radarOwner = level.getPlayerByUUID(e.getValue().radarOwner());
                    return radarOwner != null && (radarOwner == side || SeekTool.IS_FRIENDLY.test(side, radarOwner));
                })
                .map(e -> level.getEntity(e.getKey()))
                .filter(m -> m instanceof MissileProjectile && m.isAlive())
                .toList();
    }
}

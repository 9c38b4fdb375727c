package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.projectile.MissileProjectile;
import com.atsuishio.superbwarfare.entity.projectile.SwarmDroneEntity;
import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.tools.RadarScanner;
import com.teldedor.ultimaratio.UltimaRatioConfig;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Which kinds of contacts a radar picture keeps.
 *
 * <p>Behind the {@code realistic_radar} config — when off, scans pass through unchanged.
 */
public enum RealisticRadar {

    /** Large airborne contacts only; drones and swarm drones are excluded. */
    AIR_LARGE,

    /** Any airborne contact. */
    AIR_ALL,

    /** Contacts that are not airborne. */
    GROUND;

    /**
     * Whether this picture registers {@code e}, judged by its root vehicle.
     */
    public boolean sees(Entity e) {
        // Passengers are judged by what they ride, so a player in a helicopter counts as the
        // helicopter.
        Entity root = e.getRootVehicle();
        boolean air = airborne(root);
        return switch (this) {
            case AIR_LARGE -> air && large(root);
            case AIR_ALL -> air;
            case GROUND -> !air;
        };
    }

    /** Cuts an SBW scan down to what this picture registers. */
    public RadarScanner.ScanResult filter(ServerLevel level, RadarScanner.ScanResult r) {
        // With the config off, the same result object is returned.
        if (!UltimaRatioConfig.REALISTIC_RADAR.get()) return r;

        Predicate<Integer> keep = id -> {
            Entity e = level.getEntity(id);
            // Ids that no longer resolve to an entity drop out.
            return e != null && sees(e);
        };

        // The dimension is kept. All three lists use one predicate; player infos are matched by
        // their entity id.
        return new RadarScanner.ScanResult(r.getDim(),
                r.getHostileIds().stream().filter(keep).toList(),
                r.getNeutralIds().stream().filter(keep).toList(),
                r.getPlayerInfos().stream().filter(p -> keep.test(p.getEntityId())).toList());
    }

    /**
     * A missile is always airborne, as is anything fall-flying; otherwise an entity counts
     * as airborne when it is off the ground, out of water and has two free blocks below it.
     */
    static boolean airborne(Entity e) {
        if (e instanceof MissileProjectile) return true;
        if (e instanceof LivingEntity l && l.isFallFlying()) return true;

        // The box reaches two blocks below the feet. Any collision there means not airborne.
        return !e.onGround() && !e.isInWater()
                && e.level().noCollision(e, e.getBoundingBox().expandTowards(0, -2, 0));
    }

    /**
     * Drones are never large; vehicles and missiles always are; anything else is large
     * when its width or height is at least two blocks.
     */
    static boolean large(Entity e) {
        // Drones are checked before vehicles, so a drone that is also a vehicle still counts as
        // small.
        if (e instanceof DroneEntity || e instanceof SwarmDroneEntity) return false;
        if (e instanceof VehicleEntity || e instanceof MissileProjectile) return true;
        // Example: a 0.6 by 1.8 entity is not large; one 2.0 wide is.
        return Math.max(e.getBbWidth(), e.getBbHeight()) >= 2f;
    }
}

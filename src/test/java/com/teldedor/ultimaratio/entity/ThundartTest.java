/*
 * Tests the Thundart launcher's turret behaviour on the server, its shot and silo animations on
 * the client, and chunk loading for its rockets. The helper rolling spawns a Thundart at the
 * origin, gives it a mission position, points the turret straight up and starts it moving south;
 * aims compares the Main weapon's shoot vector with a direction. The stowing tests tick the world
 * and check where the turret points while moving, after stopping and when manned. The rocket test
 * reads the server chunk cache's tickets after one tick.
 */
package com.teldedor.ultimaratio.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationContext;
import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.tools.VectorTool;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.init.ModEntities;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The Thundart rocket launcher. */
class ThundartTest {
    final TestWorld w = new TestWorld();
    /**
     * Unit directions in Minecraft axes: north is negative z and south is positive z.
     */
    static final Vec3 UP = new Vec3(0, 1, 0), NORTH = new Vec3(0, 0, -1), SOUTH = new Vec3(0, 0, 1);

    /** Faces south, turret up, mission at the position given; set rolling south. */
    ThundartEntity rolling(int x, int z) {
        ThundartEntity t = w.spawn(ModEntities.THUNDART.get(), 0.5, 64, 0.5);
        // The mission sits at the same height, y 64, as the launcher.
        t.setTargetPos(new BlockPos(x, 64, z));
        t.turretAutoAimFromVector(UP);
        t.setDeltaMovement(0, 0, 0.4);
        return t;
    }

    static boolean aims(ThundartEntity t, Vec3 dir) {
        // Passes when the angle reported by VectorTool.calculateAngle is under 0.5.
        return VectorTool.calculateAngle(t.getShootVec("Main", 1), dir) < 0.5;
    }

    @Test
    void stowsWhileMovingAndReaimsOnStop() {
        // The mission lies 5000 blocks north while the launcher rolls south, so stowed and
        // re-aimed directions differ.
        ThundartEntity t = rolling(0, -5000);
        w.tick(2);
        assertTrue(aims(t, SOUTH), "stowed along the hull");
        w.tick(20); // rolled to a stop
        assertTrue(aims(t, NORTH), "aims back at the mission");
    }

    @Test
    void stowRules() {
        // With the mission at (0, 0), the launcher is still pointing south after it stops, as
        // asserted at the end of this test.
        ThundartEntity noMission = rolling(0, 0); // x = z = 0 is no mission
        ThundartEntity manned = rolling(0, -5000);
        // A plain interact puts the player aboard, so this launcher is manned.
        manned.interact(w.player, InteractionHand.MAIN_HAND);
        w.tick(2);
        assertTrue(aims(manned, UP), "a gunner keeps the aim while driving");
        w.tick(20);
        assertTrue(aims(noMission, SOUTH));
    }

    @Test
    void shotsAndSilosAnimateAndReloadClosesThem() {
        ThundartEntity t = ModEntities.THUNDART.get().create(w.client.level);
        t.addWeapon(0, new GunData("Main", 8));
        w.client.level.addFreshEntity(t);
        VehicleAnimationContext<?> ctx = t.getAnim().getContext();
        // A clip registered under a name without the "animation." prefix; the asserted set shows
        // it plays next to the silo clips.
        ctx.getAnimations().put("thundart.shoot", null); // a clip named without the prefix
        w.client.level.tick();
        t.vehicleShoot(w.client.player, "Main", null, null);
        t.vehicleShoot(w.client.player, "Main", null, null);
        String silo = "animation.thundart.shoot.silo";
        // Two shots give the unprefixed shoot clip plus silo1 and silo2.
        assertEquals(Set.of("thundart.shoot", silo + 1, silo + 2), ctx.playing);
        w.client.level.tick();
        assertEquals(3, ctx.playing.size(), "firing leaves the silos open");
        // Refilling the 8-round magazine closes both silos, leaving only the shoot clip.
        t.getGunData("Main").ammo.set(8);
        w.client.level.tick();
        assertEquals(Set.of("thundart.shoot"), ctx.playing);
    }

    @Test
    void rocketAboveBuildHeightKeepsItsPathLoaded() {
        ServerChunkCache chunks = w.level.getChunkSource();
        for (int y : new int[] {300, 330}) {
            // Both rockets start at x 0.5 and move 20 blocks per tick east, one at y 300 and one
            // at y 330.
            w.spawn(ModEntities.THUNDART_ROCKET.get(), 0.5, y, 0.5).setDeltaMovement(20, 0, 0);
        }
        w.tick(1); // now at x = 20.5: chunks 1, 2 and 3 along x for the high one only
        // After one tick the rocket is at x 20.5, which is chunk 1; positions 40.5 and 60.5 after
        // further ticks fall in chunks 2 and 3, so the tickets cover the current chunk and the
        // next two along its path.
        assertEquals("[[1, 0], [2, 0], [3, 0]]", chunks.tickets.stream().map(ServerChunkCache.Ticket::pos).toList().toString());
    }
}

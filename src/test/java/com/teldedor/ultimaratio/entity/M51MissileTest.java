/*
 * Checks the M51 missile. Launched under water, it climbs straight up unlit, ignites above the
 * surface, arcs high and strikes its target. On the client it opens the hatch of the nearest
 * Triomphant just once and closes it after 80 ticks, it makes smoke only once lit, and a dry
 * launch steers at once. sea fills a water column at x 0, z 0, and launch spawns a missile there
 * moving up toward an optional target.
 */
package com.teldedor.ultimaratio.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atsuishio.superbwarfare.client.animation.AnimationPlayType;
import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationContext.Call;
import com.atsuishio.superbwarfare.client.particle.CustomCloudOption;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.entity.projectile.M51MissileEntity;
import com.teldedor.ultimaratio.init.ModEntities;
import com.teldedor.ultimaratio.item.M51MissileItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** An M51 launched under water rises, ignites, arches to its target and opens its sub's hatch. */
class M51MissileTest {

    static void sea(Level level) {
        // Water fills y 0 to 29, so the surface is at y 30.
        for (int y = 0; y < 30; y++) level.setBlock(new BlockPos(0, y, 0), Blocks.WATER.defaultBlockState(), 3);
    }

    /** An M51 leaving the sub's tube at x, y, z, moving up, aimed at {@code target}. */
    static M51MissileEntity launch(Level level, double x, double y, double z, Vec3 target) {
        M51MissileEntity m51 = ModEntities.M51_MISSILE.get().create(level);
        // A pitch of -90 points the missile straight up.
        m51.moveTo(x, y, z, 0, -90);
        m51.setDeltaMovement(0, 0.5, 0);
        // The client tests pass a null target, since they only look at the hatch and the smoke.
        m51.setTargetPos(target);
        level.addFreshEntity(m51);
        return m51;
    }

    @Test
    void underwaterLaunchRisesIgnitesAndArchesDownOnTarget() {
        TestWorld w = new TestWorld();
        assertInstanceOf(M51MissileItem.class,
                BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("ultimaratio", "m51_missile")));
        sea(w.level);
        // The target sits on stone 600 blocks east of the launch point.
        Vec3 target = new Vec3(600.5, 31, 0.5);
        w.level.setBlock(new BlockPos(600, 30, 0), Blocks.STONE.defaultBlockState(), 3);
        M51MissileEntity m51 = launch(w.level, 0.5, 22, 0.5, target);

        // straight up at 1 b/t: 8 ticks under water, then 8 ticks above the surface (y 30) unlit
        for (int t = 1; t <= 16; t++) {
            w.tick(1);
            // Starting from y 22 it gains exactly one block per tick: at t = 8 it reaches 30, the
            // surface, and at t = 16 it reaches 38, still unlit with x unchanged.
            assertEquals(new Vec3(0.5, 22 + t, 0.5), m51.position());
        }
        w.tick(1);
        // On tick 17 it ignites and starts moving east toward the target.
        assertTrue(m51.getX() > 0.5, "ignited, turning to its target");

        double top = 0;
        // The 3000-tick cap ends the loop even if the missile never hits; otherwise the loop stops
        // once the missile is removed.
        for (int t = 0; t < 3000 && !m51.isRemoved(); t++) {
            w.tick(1);
            top = Math.max(top, m51.getY());
        }
        assertTrue(top > 230, "arched: " + top);
        assertNotNull(m51.explodedAt);
        // The recorded explosion point must lie within 1.5 blocks of the target.
        assertTrue(m51.explodedAt.distanceTo(target) < 1.5, "hit at " + m51.explodedAt);
    }

    @Test
    void missileOpensNearestHatchInHullFrameOnceAndItClosesAfter80Ticks() {
        Level client = new TestWorld().client.level;
        // Stone under the submarine at y 14.
        client.setBlock(new BlockPos(0, 14, 0), Blocks.STONE.defaultBlockState(), 3);
        TriomphantEntity sub = ModEntities.TRIOMPHANT.get().create(client);
        TriomphantEntity far = ModEntities.TRIOMPHANT.get().create(client);
        // facing west: hull (x, z) lies at world offset (-z, x); row 12 {0.97, -11.21} is trap12
        sub.moveTo(0.5, 15, 0.5, 90, 0);
        // A second submarine 30 blocks south must stay closed.
        far.moveTo(0.5, 15, 30.5, 0, 0);
        client.addFreshEntity(sub);
        client.addFreshEntity(far);
        // At x 0.5 + 11.21 and z 0.5 + 0.97 the missile is right over hatch 12 of the west-facing
        // sub.
        launch(client, 0.5 + 11.21, 22, 0.5 + 0.97, null);
        client.tick();
        List<Call> calls = sub.getAnim().getContext().calls;
        // A single call: play hatch 12 once and hold it, with 0 as its last value.
        assertEquals(List.of(new Call(true, "animation.trap12.open", AnimationPlayType.PLAY_ONCE_HOLD, 0)), calls);
        assertEquals(List.of(), far.getAnim().getContext().calls);

        // 79 more ticks after the first one make 80, and the hatch is still open with no new call.
        for (int t = 0; t < 79; t++) client.tick();
        assertEquals(1, calls.size(), "opened once, still open");
        for (int t = 0; t < 100; t++) client.tick();
        // Within the next 100 ticks comes exactly one more call, which stops the same animation
        // and has 5 as its last value.
        assertEquals(List.of(new Call(false, "animation.trap12.open", null, 5)), calls.subList(1, calls.size()));
    }

    @Test
    void smokeOnlyOnceLitAndADryLaunchFliesAtOnce() {
        TestWorld w = new TestWorld();
        Level client = w.client.level;
        sea(client);
        launch(client, 0.5, 22, 0.5, null);
        for (int t = 0; t < 16; t++) client.tick();
        // Sixteen client ticks of ejection make no particles; the seventeenth makes a
        // CustomCloudOption cloud.
        assertTrue(client.particles.isEmpty(), "no exhaust while ejecting");
        client.tick();
        assertTrue(client.particles.stream().anyMatch(p -> p.particle() instanceof CustomCloudOption));

        // launched dry it skips the ejection
        M51MissileEntity dry = launch(w.level, 50.5, 40, 0.5, new Vec3(650.5, 31, 0.5));
        w.tick(1);
        assertTrue(dry.getX() > 50.5);
    }
}

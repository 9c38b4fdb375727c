/*
 * Tests the Triomphant submarine's diving, depth hold, speed cap and crew air on the server, and
 * its propeller bubbles on the client. The helper subInSea fills a one-block water column and
 * spawns a charged sub floating in it. Each test feeds input as a bitmask through processInput,
 * ticks the world, and checks the sub's position, its velocity, the rider's air or the client's
 * recorded particles.
 */
package com.teldedor.ultimaratio.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.init.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The Triomphant dives and surfaces, caps its speed, keeps its crew in air, bubbles astern. */
class TriomphantTest {
    /**
     * Input bits are combined with OR; for example FORWARD | SPRINT is 68.
     */
    static final short FORWARD = 4, UP = 16, DOWN = 32, SPRINT = 64;

    /** Water from y 0 to 29 (surface at 30) in the column at x, z; a sub floats there at y 29. */
    static TriomphantEntity subInSea(TestWorld w, int x, int z) {
        // Thirty water blocks, y 0 through 29, in a single column; the sub's float height at y 29
        // is the baseline the tests compare against.
        for (int y = 0; y < 30; y++) w.level.setBlock(new BlockPos(x, y, z), Blocks.WATER.defaultBlockState(), 3);
        TriomphantEntity sub = w.spawn(ModEntities.TRIOMPHANT.get(), x + 0.5, 29, z + 0.5);
        // A large energy reserve keeps power from limiting the dive; the unpowered case sets it
        // back to 0.
        sub.setEnergy(100000);
        return sub;
    }

    @Test
    void crewedSubDivesHoldsDepthAndSurfaces() {
        TestWorld w = new TestWorld();
        TriomphantEntity sub = subInSea(w, 0, 0);
        sub.interact(w.player, InteractionHand.MAIN_HAND);
        assertEquals(sub, w.player.getVehicle());
        // Air is emptied so that the later check, air back at its maximum, shows the sub supplying
        // it.
        w.player.setAirSupply(0);

        sub.processInput(DOWN);
        w.tick(150);
        // After 150 ticks of DOWN the sub is more than 5.25 blocks under the surface at y 30, that
        // is, below y 24.75.
        assertTrue(sub.getY() < 30 - 5.25, "dived: " + sub.getY());
        assertEquals(w.player.getMaxAirSupply(), w.player.getAirSupply());

        // With input cleared, 100 ticks let the sub settle; over the next 50 ticks it must move
        // less than 0.05.
        sub.processInput((short) 0);
        w.tick(100);
        double held = sub.getY();
        w.tick(50);
        assertEquals(held, sub.getY(), 0.05);

        sub.processInput(UP);
        w.tick(400);
        // Four hundred ticks of UP bring it back to the float height of 29, within 0.2.
        assertEquals(29, sub.getY(), 0.2);
    }

    @Test
    void diveNeedsPowerAndCrewAndClimbNeedsDepth() {
        TestWorld w = new TestWorld();
        TriomphantEntity unpowered = subInSea(w, 0, 0);
        unpowered.setEnergy(0);
        w.player.startRiding(unpowered);
        TriomphantEntity unmanned = subInSea(w, 10, 0);
        TriomphantEntity surfaced = subInSea(w, 20, 0);
        // The surfaced sub has crew and power, but UP cannot lift it above its float height.
        w.addPlayer("Crew").startRiding(surfaced);
        unpowered.processInput(DOWN);
        unmanned.processInput(DOWN);
        surfaced.processInput(UP);
        w.tick(200);
        // Each sub lacks one condition (power, crew, or depth to climb from), and all three end
        // where they started.
        for (TriomphantEntity sub : new TriomphantEntity[] {unpowered, unmanned, surfaced}) assertEquals(29, sub.getY(), 0.2);
    }

    @Test
    void speedIsCappedAndSprintRaisesTheCapGradually() {
        TestWorld w = new TestWorld();
        TriomphantEntity sub = subInSea(w, 0, 0);
        w.player.startRiding(sub);
        // cut to the cap, heading kept
        sub.setDeltaMovement(3, 0, 4);
        w.tick(1);
        Vec3 v = sub.getDeltaMovement();
        assertEquals(5.0 / 12, v.horizontalDistance(), 1e-6);
        assertEquals(0.75, v.x / v.z, 1e-6);

        // full power forward would reach 0.5 b/t on its own
        sub.processInput(FORWARD);
        w.tick(300);
        // Even after 300 ticks of forward thrust, speed stays at the 5/12 cap.
        assertEquals(5.0 / 12, sub.getDeltaMovement().horizontalDistance(), 1e-6);

        sub.processInput((short) (FORWARD | SPRINT));
        w.tick(1);
        double first = sub.getDeltaMovement().horizontalDistance();
        // On the first sprint tick the cap rises only slightly, to somewhere between 5/12 and
        // 0.43.
        assertTrue(first > 5.0 / 12 && first < 0.43, "eased: " + first);
        w.tick(300);
        sub.setDeltaMovement(3, 0, 4);
        w.tick(1);
        // After 300 sprint ticks the cap is 25/36, about 0.694, which is the base cap 5/12 times
        // 5/3.
        assertEquals(25.0 / 36, sub.getDeltaMovement().horizontalDistance(), 0.01);
    }

    @Test
    void propellerBubblesOnlyInWaterAndAgainstThrust() {
        TestWorld w = new TestWorld();
        Level client = w.client.level;
        // facing west (yaw 90): the propeller is 31.4 blocks east of the origin, 2.75 up
        TriomphantEntity sub = ModEntities.TRIOMPHANT.get().create(client);
        // Yaw 90 faces west; the stone at y 39 gives the sub something to rest on at y 40.
        sub.moveTo(0.5, 40, 0.5, 90, 0);
        client.setBlock(new BlockPos(0, 39, 0), Blocks.STONE.defaultBlockState(), 3);
        client.addFreshEntity(sub);
        // Full forward power, so bubbles would show if the propeller were in water.
        sub.setPower(1);
        sub.processInput(FORWARD);
        client.tick();
        assertEquals(0, client.particles.size(), "propeller in air");

        // The water block is placed at the propeller position, so only the propeller is submerged.
        client.setBlock(BlockPos.containing(31.9, 42.75, 0.5), Blocks.WATER.defaultBlockState(), 3);
        client.tick();
        // Six bubbles appear, each within 0.5 of x 31.9 and 1.31 of y 42.75, moving 1.3 east, away
        // from the bow.
        assertEquals(6, client.particles.size());
        for (Level.AddedParticle p : client.particles) { // at the propeller, jetting astern (east)
            assertEquals(ParticleTypes.BUBBLE, p.particle());
            assertTrue(Math.abs(p.x() - 31.9) < 0.5 && Math.abs(p.y() - 42.75) <= 1.31
                    && Math.abs(p.dx() - 1.3) < 1e-6);
        }

        client.particles.clear();
        // Negative power reverses the jet, so every bubble moves west (dx below 0).
        sub.setPower(-0.5F);
        sub.processInput((short) 0);
        client.tick();
        assertTrue(!client.particles.isEmpty() && client.particles.stream().allMatch(p -> p.dx() < 0), "reverse: ahead");

        client.particles.clear();
        // Power 0.04 is too weak to make any bubbles.
        sub.setPower(0.04F);
        client.tick();
        assertEquals(0, client.particles.size());
    }
}

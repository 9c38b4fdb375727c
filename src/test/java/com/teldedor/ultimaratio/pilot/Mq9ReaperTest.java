package com.teldedor.ultimaratio.pilot;

import static com.teldedor.ultimaratio.init.ModEntities.MQ9_REAPER;
import static com.teldedor.ultimaratio.init.ModEntities.VSR700;
import static com.teldedor.ultimaratio.pilot.Vsr700PilotTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationContext;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.entity.Mq9ReaperEntity;
import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.network.VsrReleaseMessage;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The MQ-9 Reaper, flown from the console like the VSR-700. */
class Mq9ReaperTest {
    final TestWorld w = world();

    @AfterEach
    void tearDown() {
        reset(w.player);
    }

    /** Links the Reaper, then leaves it (the release key's message). */
    private void flyAndLeave(Mq9ReaperEntity reaper) {
        link(w, reaper);
        send(new VsrReleaseMessage());
        w.tick(1);
    }

    @Test
    void flyReaperFarThenLeaveItLoitering() {
        Mq9ReaperEntity reaper = w.spawn(MQ9_REAPER.get(), 3000.5, 200, 0.5); // past a VSR-700's reach
        assertEquals(4, menuSlots(w, reaper));
        flyAndLeave(reaper);
        assertTrue(reaper.getLoiterActive()); // around where it was left
        double loiterY = reaper.getLoiterCenterY();
        assertTrue(Math.abs(loiterY - reaper.getY()) < 1);
        reaper.setPos(3000.5, loiterY + 20, 0.5); // climbed: pulled back down
        double vy = reaper.getDeltaMovement().y;
        w.tick(1);
        assertEquals(vy - reaper.computed().gravity - 0.05, reaper.getDeltaMovement().y, 1e-6);

        // On the client the gear plays its clips, once per change.
        Mq9ReaperEntity seen = MQ9_REAPER.get().create(w.client.level);
        w.client.level.addFreshEntity(seen);
        VehicleAnimationContext<?> anim = seen.getAnim().getContext();
        seen.setGearUp(true);
        w.client.level.tick();
        w.client.level.tick();
        assertEquals(Set.of("animation.reaper.gear-up"), anim.playing);
        seen.setGearUp(false);
        for (int i = 0; i < 3; i++) w.client.level.tick();
        assertEquals(Set.of("animation.reaper.gear-down"), anim.playing);
        assertEquals(4, anim.calls.size());
    }

    @Test
    void loiterOnlyWhenLeftAirborneAndIdle() {
        w.level.setBlock(new BlockPos(10, 63, 0), GROUND.defaultBlockState(), 3);
        Mq9ReaperEntity parked = w.spawn(MQ9_REAPER.get(), 10.5, 64, 0.5);
        w.tick(1); // settles on the block
        flyAndLeave(parked);
        assertFalse(parked.getLoiterActive());
        Mq9ReaperEntity busy = w.spawn(MQ9_REAPER.get(), 20.5, 150, 0.5);
        busy.setLoiterParams(new Quaternionf(100, 120, 100, 300));
        busy.setLoiterActive(true);
        flyAndLeave(busy);
        assertEquals(120, busy.getLoiterCenterY()); // its orders are kept
        // The pull: none within a block of the loiter height, 0.003 a block above it, at most 0.05.
        double g = busy.computed().gravity;
        for (double[] c : new double[][] {{0.5, 0}, {10, 0.03}, {40, 0.05}}) {
            busy.setPos(20.5, 120 + c[0] + g, 0.5); // c[0] above once it has fallen
            busy.setDeltaMovement(Vec3.ZERO);
            w.tick(1);
            assertEquals(-g - c[1], busy.getDeltaMovement().y, 1e-6);
        }
    }

    /** Motion of a Reaper and of a VSR-700 (no cap) after one tick from the same speed. */
    private Vec3[] afterOneTick(double speed, boolean sprint) {
        Vsr700Entity ref = w.spawn(VSR700.get(), 0.5, 300, 50.5);
        Mq9ReaperEntity reaper = w.spawn(MQ9_REAPER.get(), 0.5, 300, 60.5);
        for (Vsr700Entity v : new Vsr700Entity[] {ref, reaper}) {
            v.processInput((short) (sprint ? 64 : 0));
            v.setDeltaMovement(speed, 0, 0);
        }
        w.tick(1);
        return new Vec3[] {reaper.getDeltaMovement(), ref.getDeltaMovement()};
    }

    @Test
    void speedCap() {
        Vec3[] slow = afterOneTick(1.0, false), near = afterOneTick(2.05, false),
                fast = afterOneTick(3.0, false), sprint = afterOneTick(2.05, true);
        assertEquals(slow[1], slow[0]);
        assertEquals(130 / 72.0, near[0].length(), 1e-6); // brought onto the cap
        assertEquals(fast[1].x * 0.97, fast[0].x, 1e-6); // braked 3% at most
        assertEquals(sprint[1], sprint[0]); // sprinting raises the cap to 160/72
    }
}

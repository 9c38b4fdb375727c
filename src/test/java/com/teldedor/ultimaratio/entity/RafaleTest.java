package com.teldedor.ultimaratio.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationContext;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.init.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The Rafale's reactor, afterburner and gear, on the client. */
class RafaleTest {
    final TestWorld w = new TestWorld();
    final RafaleEntity rafale = ModEntities.RAFALE_C.get().create(w.client.level);

    RafaleTest() {
        w.client.level.setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        rafale.moveTo(0.5, 64, 0.5, 0, 0);
        w.client.level.addFreshEntity(rafale);
    }

    /** One client tick at a set speed (km/h, flying south) and input bits. */
    float tick(double kmh, int keys) {
        rafale.setDeltaMovement(0, 0, kmh / 72);
        rafale.processInput((short) keys);
        w.client.level.tick();
        return rafale.afterburner;
    }

    @Test
    void afterburnerReactorAndGear() {
        VehicleAnimationContext<?> ctx = rafale.getAnim().getContext();
        assertEquals(0, tick(0, 4)); // throttle alone, slow: dry
        for (int i = 0; i < 4; i++) tick(0, 4 | 64); // sprint lights it, 0.25 a tick
        assertEquals(1, rafale.afterburner);
        for (int i = 0; i < 12; i++) tick(0, 0);
        assertEquals(0.04f, rafale.afterburner, 1e-5); // falls 0.08 a tick
        float spin = rafale.reactorSpin;
        tick(72, 0); // 10 + 60 x 1 block per tick
        assertEquals((spin + 70) % 360, rafale.reactorSpin, 1e-3);
        assertTrue(ctx.calls.isEmpty());
        rafale.setGearUp(true);
        tick(0, 0);
        rafale.setGearUp(false);
        tick(0, 0);
        tick(0, 0);
        assertEquals("[animation.rafale.gear_up, animation.rafale.gear_down]",
                ctx.calls.stream().filter(c -> c.play()).map(c -> c.name()).toList().toString());
    }

    @Test
    void afterburnerLevelFromSpeed() {
        float[][] cases = { // km/h, target level with throttle and no sprint
                {150, 0}, {235, 0.1f}, {270, 0.2f}, {435, 0.375f}, {900, 0.55f}};
        for (float[] c : cases) {
            rafale.afterburner = 0;
            tick(c[0], 4);
            tick(c[0], 4); // rises 0.25 a tick
            assertEquals(c[1], tick(c[0], 4), 1e-4, c[0] + " km/h");
        }
        rafale.afterburner = 0;
        assertEquals(0, tick(900, 0), "no throttle, no afterburner");
    }
}

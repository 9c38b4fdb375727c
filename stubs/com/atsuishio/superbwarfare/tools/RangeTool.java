// Stand-in for SuperbWarfare's RangeTool (host mod): ballistic aiming.
package com.atsuishio.superbwarfare.tools;

import net.minecraft.world.phys.Vec3;

public class RangeTool {
    /**
     * Unit direction to fire a round of speed {@code velocity} (blocks/tick) falling by
     * {@code gravity} (blocks/tick^2) so it meets a target moving at {@code targetVel}: the flight
     * time is refined a few times, leading the target and raising the aim by the drop.
     */
    public static Vec3 calculateFiringSolution(Vec3 from, Vec3 target, Vec3 targetVel, double velocity, double gravity) {
        Vec3 aim = target.subtract(from);
        if (velocity <= 0) return aim.normalize();
        double t = aim.length() / velocity;
        for (int i = 0; i < 5; i++) {
            Vec3 lead = target.add(targetVel.scale(t)).subtract(from);
            aim = lead.add(0, 0.5 * gravity * t * t, 0);
            t = aim.length() / velocity;
        }
        return aim.normalize();
    }
}

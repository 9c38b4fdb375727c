// Stand-in for SuperbWarfare's VectorTool (host mod): vector maths.
package com.atsuishio.superbwarfare.tools;

import net.minecraft.world.phys.Vec3;

public class VectorTool {
    /** Angle between two vectors, in degrees (0 when either is zero). */
    public static double calculateAngle(Vec3 a, Vec3 b) {
        double lengths = a.length() * b.length();
        if (lengths == 0) return 0;
        double cos = Math.max(-1.0, Math.min(1.0, a.dot(b) / lengths));
        return Math.toDegrees(Math.acos(cos));
    }
}

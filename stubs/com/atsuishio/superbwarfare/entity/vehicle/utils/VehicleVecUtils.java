// Stand-in for SuperbWarfare's VehicleVecUtils (host mod): vector maths for vehicles.
package com.atsuishio.superbwarfare.entity.vehicle.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4d;
import org.joml.Matrix4f;
import org.joml.Vector4d;

public class VehicleVecUtils {
    /** Pitch of the vector in degrees, positive upward. */
    public static double getXRotFromVector(Vec3 vec) {
        return Math.toDegrees(Math.atan2(vec.y, vec.horizontalDistance()));
    }

    /** Yaw of the vector in degrees, in the game's convention (0 south, 90 west). */
    public static double getYRotFromVector(Vec3 vec) {
        return Math.toDegrees(Math.atan2(-vec.x, vec.z));
    }

    /** The point (x, y, z) moved by the transform. */
    public static Vector4d transformPosition(Matrix4f transform, double x, double y, double z) {
        return new Matrix4d(transform).transform(new Vector4d(x, y, z, 1));
    }

    /** How deep the entity's feet are under the water surface, in blocks (0 when dry). */
    public static double getSubmergedHeight(Entity entity) {
        BlockPos feet = BlockPos.containing(entity.getX(), entity.getY(), entity.getZ());
        if (!entity.level().getFluidState(feet).is(FluidTags.WATER)) return 0;
        BlockPos pos = feet;
        while (entity.level().getFluidState(pos.offset(0, 1, 0)).is(FluidTags.WATER)
                && pos.getY() < entity.level().getMaxBuildHeight()) {
            pos = pos.offset(0, 1, 0);
        }
        return pos.getY() + 1 - entity.getY();
    }
}

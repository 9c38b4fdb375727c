// Stand-in for Minecraft's AABB (host game): an axis-aligned box with the game's maths.
package net.minecraft.world.phys;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB(Vec3 from, Vec3 to) {
        this(from.x, from.y, from.z, to.x, to.y, to.z);
    }

    public AABB inflate(double value) {
        return inflate(value, value, value);
    }

    public AABB inflate(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    /** Stretches the box along the vector on the side it points to. */
    public AABB expandTowards(double x, double y, double z) {
        double x1 = minX, y1 = minY, z1 = minZ, x2 = maxX, y2 = maxY, z2 = maxZ;
        if (x < 0.0) x1 += x; else if (x > 0.0) x2 += x;
        if (y < 0.0) y1 += y; else if (y > 0.0) y2 += y;
        if (z < 0.0) z1 += z; else if (z > 0.0) z2 += z;
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    /** Mean edge length. */
    public double getSize() {
        return ((maxX - minX) + (maxY - minY) + (maxZ - minZ)) / 3.0;
    }

    /** Inside on the min faces, outside on the max faces. */
    public boolean contains(Vec3 v) {
        return v.x >= minX && v.x < maxX && v.y >= minY && v.y < maxY && v.z >= minZ && v.z < maxZ;
    }

    /** Where the segment from-to first enters the box through a face; empty from inside or on a miss. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] scale = {1.0};
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        boolean hit = false;
        if (dx > 1.0E-7) hit |= clipPoint(scale, dx, dy, dz, minX, minY, maxY, minZ, maxZ, from.x, from.y, from.z);
        else if (dx < -1.0E-7) hit |= clipPoint(scale, dx, dy, dz, maxX, minY, maxY, minZ, maxZ, from.x, from.y, from.z);
        if (dy > 1.0E-7) hit |= clipPoint(scale, dy, dz, dx, minY, minZ, maxZ, minX, maxX, from.y, from.z, from.x);
        else if (dy < -1.0E-7) hit |= clipPoint(scale, dy, dz, dx, maxY, minZ, maxZ, minX, maxX, from.y, from.z, from.x);
        if (dz > 1.0E-7) hit |= clipPoint(scale, dz, dx, dy, minZ, minX, maxX, minY, maxY, from.z, from.x, from.y);
        else if (dz < -1.0E-7) hit |= clipPoint(scale, dz, dx, dy, maxZ, minX, maxX, minY, maxY, from.z, from.x, from.y);
        if (!hit) return Optional.empty();
        double s = scale[0];
        return Optional.of(from.add(s * dx, s * dy, s * dz));
    }

    // One face plane: keeps the smallest scale at which the segment crosses it inside the face.
    private static boolean clipPoint(double[] scale, double d, double e1, double e2, double plane,
            double min1, double max1, double min2, double max2, double start, double start1, double start2) {
        double t = (plane - start) / d;
        double p1 = start1 + t * e1;
        double p2 = start2 + t * e2;
        if (0.0 < t && t < scale[0] && min1 - 1.0E-7 < p1 && p1 < max1 + 1.0E-7
                && min2 - 1.0E-7 < p2 && p2 < max2 + 1.0E-7) {
            scale[0] = t;
            return true;
        }
        return false;
    }

    public Vec3 getCenter() {
        return new Vec3(minX + (maxX - minX) * 0.5, minY + (maxY - minY) * 0.5, minZ + (maxZ - minZ) * 0.5);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AABB b)) return false;
        return Double.compare(b.minX, minX) == 0 && Double.compare(b.minY, minY) == 0
                && Double.compare(b.minZ, minZ) == 0 && Double.compare(b.maxX, maxX) == 0
                && Double.compare(b.maxY, maxY) == 0 && Double.compare(b.maxZ, maxZ) == 0;
    }

    /**
     * Objects.hash folds the six coordinates starting from 1, so a box hashes to a different
     * number here than in Minecraft, whose AABB folds the bits of each coordinate by hand as
     * Vec3.hashCode does in these stubs; equal boxes still hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}

// Stand-in for Minecraft's ProjectileUtil (host game): the nearest entity box a segment crosses.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The entity (in box, passing the filter) whose box the segment from-to enters first, within maxDistSqr. */
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB box,
                                                     Predicate<Entity> filter, double maxDistSqr) {
        double best = maxDistSqr;
        Entity hit = null;
        Vec3 hitPos = null;
        for (Entity entity : shooter.level().getEntities(shooter, box, filter)) {
            // Boxes are used as they are, without the pick-radius inflation the game applies.
            AABB bb = entity.getBoundingBox();
            Optional<Vec3> clip = bb.clip(from, to);
            if (bb.contains(from)) {
                if (best >= 0.0) {
                    hit = entity;
                    hitPos = clip.orElse(from);
                    best = 0.0;
                }
            } else if (clip.isPresent()) {
                double d = from.distanceToSqr(clip.get());
                if (d < best || best == 0.0) {
                    hit = entity;
                    hitPos = clip.get();
                    best = d;
                }
            }
        }
        return hit == null ? null : new EntityHitResult(hit, hitPos);
    }
}

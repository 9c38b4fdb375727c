// Stand-in for SuperbWarfare's SeekTool (host mod): team tests and entity searches.
package com.atsuishio.superbwarfare.tools;

import com.atsuishio.superbwarfare.world.saveddata.TDMSavedData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SeekTool {
    /** Both are on the same scoreboard team. */
    public static final BiPredicate<Entity, Entity> IN_SAME_TEAM =
            (a, b) -> a.getTeam() != null && a.getTeam() == b.getTeam();

    /** The same entity, or allied teams while team deathmatch is off. */
    public static final BiPredicate<Entity, Entity> IS_FRIENDLY =
            (a, b) -> a == b || (!TDMSavedData.enabledTDM(a) && a.isAlliedTo(b));

    /** Entities whose position is within {@code range} of the block centre. */
    public static List<Entity> getEntitiesWithinRange(BlockPos pos, Level level, double range) {
        Vec3 center = Vec3.atCenterOf(pos);
        return level.getEntities(null, new AABB(pos).inflate(range),
                e -> e.position().distanceToSqr(center) <= range * range);
    }

    /** A search around an entity, narrowed by filters. */
    public static class Builder {
        private final Entity entity;
        private final List<Predicate<Entity>> filters = new ArrayList<>();

        public Builder(Entity entity, boolean excludeSelf) {
            this.entity = entity;
            if (excludeSelf) {
                filters.add(e -> e != entity);
            }
        }

        /** Entities within {@code range} of the search origin that pass every filter, nearest first. */
        public List<Entity> search(double range) {
            List<Entity> found = new ArrayList<>(entity.level().getEntities(null,
                    entity.getBoundingBox().inflate(range),
                    e -> e.distanceToSqr(entity) <= range * range && filters.stream().allMatch(f -> f.test(e))));
            found.sort((x, y) -> Double.compare(x.distanceToSqr(entity), y.distanceToSqr(entity)));
            return found;
        }
    }
}

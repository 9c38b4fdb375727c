// Stand-in for SuperbWarfare's SwarmDroneEntity (host mod): a small attack drone, owned by who launched it.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SwarmDroneEntity extends FastThrowableProjectile {
    public SwarmDroneEntity(EntityType<? extends SwarmDroneEntity> type, Level level) {
        super(type, level);
    }
}

// Stand-in for SuperbWarfare's Ru9m100MissileEntity (host mod): a guided missile.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Ru9m100MissileEntity extends MissileProjectile {
    public Ru9m100MissileEntity(EntityType<? extends Ru9m100MissileEntity> type, Level level) {
        super(type, level);
    }

}

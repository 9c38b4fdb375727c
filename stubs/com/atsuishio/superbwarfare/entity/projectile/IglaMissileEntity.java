// Stand-in for SuperbWarfare's IglaMissileEntity (host mod): a guided missile.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class IglaMissileEntity extends MissileProjectile {
    public IglaMissileEntity(EntityType<? extends IglaMissileEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
    }
}

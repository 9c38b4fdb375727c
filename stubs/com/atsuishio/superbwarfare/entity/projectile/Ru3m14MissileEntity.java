// Stand-in for SuperbWarfare's Ru3m14MissileEntity (host mod): a cruise missile flown to a target position.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class Ru3m14MissileEntity extends MissileProjectile {
    @Nullable
    private Vec3 targetPos;

    public Ru3m14MissileEntity(EntityType<? extends Ru3m14MissileEntity> type, Level level) {
        super(type, level);
    }

    /** The position it flies to, or null. */
    @Nullable
    public Vec3 getTargetPos() {
        return targetPos;
    }

    public void setTargetPos(@Nullable Vec3 targetPos) {
        this.targetPos = targetPos;
    }
}

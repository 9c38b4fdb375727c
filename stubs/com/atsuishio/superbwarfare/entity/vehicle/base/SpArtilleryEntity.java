// Stand-in for SuperbWarfare's SpArtilleryEntity (host mod): a self-propelled gun aimed at a target position.
package com.atsuishio.superbwarfare.entity.vehicle.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class SpArtilleryEntity extends VehicleEntity {
    /** The mission's target (origin: none). */
    private BlockPos targetPos = BlockPos.ZERO;

    public SpArtilleryEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public BlockPos getTargetPos() {
        return targetPos;
    }

    public void setTargetPos(BlockPos targetPos) {
        this.targetPos = targetPos;
    }

    /** Turns the turret back to the target position (straight line; the weapon name is kept for the host's arc). */
    public void resetTarget(String weaponName) {
        setLockTurret(false);
        Vec3 to = Vec3.atCenterOf(targetPos).subtract(getShootPos(weaponName, 1.0F));
        turretAutoAimFromVector(to);
    }

    /** Hook before each shot; the stand-in has nothing to prepare. */
    public void beforeShoot(@Nullable LivingEntity living, String weaponName) {
    }
}

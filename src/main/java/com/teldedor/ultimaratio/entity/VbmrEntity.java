package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * VBMR (also the VAB P). Its decoys are the host's: VbmrDecoyMessage sets the decoy input for the turret seat.
 */
public class VbmrEntity extends VehicleEntity {

    public VbmrEntity(EntityType<? extends VbmrEntity> type, Level level) {
        super(type, level);
    }
}

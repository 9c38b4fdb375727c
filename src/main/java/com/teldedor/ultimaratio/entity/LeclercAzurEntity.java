package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Leclerc AZUR tank. Adds nothing of its own; all behaviour comes from VehicleEntity.
 */
public class LeclercAzurEntity extends VehicleEntity {

    public LeclercAzurEntity(EntityType<? extends LeclercAzurEntity> type, Level level) {
        super(type, level);
    }
}

package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * CAESAR howitzer truck. Adds nothing of its own; all behaviour comes from VehicleEntity.
 */
public class CaesarEntity extends VehicleEntity {

    public CaesarEntity(EntityType<? extends CaesarEntity> type, Level level) {
        super(type, level);
    }
}

package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Leclerc XLR tank. Adds nothing of its own; all behaviour comes from VehicleEntity.
 */
public class LeclercXlrEntity extends VehicleEntity {

    public LeclercXlrEntity(EntityType<? extends LeclercXlrEntity> type, Level level) {
        super(type, level);
    }
}

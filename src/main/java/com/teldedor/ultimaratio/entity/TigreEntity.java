/*
 * Plain vehicle entity that only forwards its type and level to VehicleEntity, adding no
 * behaviour.
 */
package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class TigreEntity extends VehicleEntity {

    public TigreEntity(EntityType<? extends TigreEntity> type, Level level) {
        super(type, level);
    }

}

/*
 * A vehicle entity that adds no behaviour of its own beyond the constructor it passes to
 * VehicleEntity.
 */
package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class As350Entity extends VehicleEntity {

    public As350Entity(EntityType<? extends As350Entity> type, Level level) {
        super(type, level);
    }
}

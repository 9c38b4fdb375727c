// Stand-in for SuperbWarfare's DroneEntity (host mod): a small remote-controlled drone ("superbwarfare:drone").
package com.atsuishio.superbwarfare.entity.vehicle;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class DroneEntity extends VehicleEntity {
    @Nullable
    private Entity controller;

    public DroneEntity(EntityType<? extends DroneEntity> type, Level level) {
        super(type, level);
    }

    /** Who flies it (the Serval LAD reads this by reflection). */
    @Nullable
    public Entity getController() {
        return controller;
    }

    public void setController(@Nullable Entity controller) {
        this.controller = controller;
    }
}

package com.teldedor.ultimaratio.entity;

import com.teldedor.ultimaratio.UltimaRatioConfig;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Mamba radar vehicle, using the Arabel radar range and the Samp-T deploy animation. */
public class MambaRadarEntity extends RadarVehicleEntity {

    public MambaRadarEntity(EntityType<? extends MambaRadarEntity> type, Level level) {
        // The range comes from the Arabel config entry, not a Mamba-specific one.
        super(type, level, UltimaRatioConfig.ARABEL_RADAR_RANGE, "animation.samp-t.deploy", "fold", 160);
    }
}

package com.teldedor.ultimaratio.entity;

import com.teldedor.ultimaratio.UltimaRatioConfig;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * SAM-T NG: a vehicle with its own built-in radar, carried by {@link RadarVehicleEntity}.
 */
public class SampTNgEntity extends RadarVehicleEntity {

    public SampTNgEntity(EntityType<? extends SampTNgEntity> type, Level level) {
        // 60 is the deploy clip length in ticks, so the dish spins from 3 seconds after unfolding
        // starts.
        super(type, level, UltimaRatioConfig.SAMPT_NG_RADAR_RANGE, "deploy_radar", "fold_radar", 60);
    }
}

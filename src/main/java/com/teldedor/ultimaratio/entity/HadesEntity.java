package com.teldedor.ultimaratio.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Launcher based on {@link MambaEntity}, without the auto mode and with its own silo length.
 */
public class HadesEntity extends MambaEntity {

    public HadesEntity(EntityType<? extends HadesEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The Hades has no auto mode.
     */
    @Override
    protected boolean hasAutoMode() {
        // Disables the auto mode for this launcher.
        return false;
    }

    /**
     * Length of the Hades silo.
     */
    @Override
    protected double siloLength() {
        // Replaces the silo length that MambaEntity uses with 6.72.
        return 6.72;
    }
}

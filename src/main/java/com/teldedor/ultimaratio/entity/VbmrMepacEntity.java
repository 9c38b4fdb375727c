package com.teldedor.ultimaratio.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * VBMR MEPAC mortar carrier. Seat 1 fires the decoys (VbmrDecoyMessage).
 */
public class VbmrMepacEntity extends VbmrEntity {

    public VbmrMepacEntity(EntityType<? extends VbmrMepacEntity> type, Level level) {
        super(type, level);
    }
}

package com.teldedor.ultimaratio.entity.projectile;

import com.atsuishio.superbwarfare.entity.projectile.Ru3m14MissileEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * SCALP EG cruise missile: the {@link Ru3m14MissileEntity} flight, never distance-culled.
 */
public class ScalpEgEntity extends Ru3m14MissileEntity {

    /**
     * Adds nothing beyond construction; the model, guidance and detonation are the parent's.
     */
    public ScalpEgEntity(EntityType<? extends ScalpEgEntity> type, Level world) {
        super(type, world);
        this.noCulling = true; // never distance-cull the missile in flight
    }

}

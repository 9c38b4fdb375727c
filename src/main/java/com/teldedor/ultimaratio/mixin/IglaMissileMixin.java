/*
 * Runs at the end of each server-side tick of an Igla missile. It acts only when the owner is a
 * ServerPlayer, VsrRemote.flying returns a drone and the missile's target UUID is "none". It then
 * damps the velocity, adds thrust along the missile's nose and turns the missile toward the
 * drone's view direction.
 */
package com.teldedor.ultimaratio.mixin;

import com.atsuishio.superbwarfare.entity.projectile.IglaMissileEntity;
import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.event.VsrRemote;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * An Igla missile without a target, fired by a player flying a VSR-700, follows the drone's
 * view direction.
 */
@Mixin(value = IglaMissileEntity.class, remap = false)
public abstract class IglaMissileMixin {

    @Inject(method = {"tick", "m_8119_"}, at = @At("TAIL"))
    private void ultimaratio$followCursor(CallbackInfo ci) {
        IglaMissileEntity missile = (IglaMissileEntity) (Object) this;
        if (missile.level().isClientSide
                || missile.tickCount <= 0
                || !(missile.getOwner() instanceof ServerPlayer player)) {
            return;
        }

        Vsr700Entity drone = VsrRemote.flying(player);
        // The target check comes after the drone lookup, so missiles with a target keep their own
        // guidance.
        if (drone == null || !missile.getTargetUUID().equals("none")) {
            return;
        }

        // damp the current motion and push the missile along its nose
        missile.setDeltaMovement(missile.getDeltaMovement().scale(0.5).add(missile.getLookAngle().scale(1.5)));

        // The turn vector is the scaled view direction minus the unit vector from the drone's
        // shooting position to the missile. A missile that drifts off the view line is therefore
        // turned back toward it.
        Vec3 aim = drone.getViewVector(1.0F).scale(1.6);
        Vec3 shot = missile.position().subtract(drone.getShootPosForHud(player, 1.0F)).normalize();
        // Turn speed grows by 0.4 per tick: tick 1 gives 0, tick 6 gives 2.0, and from tick 16 on
        // it is held at 6.
        missile.turn(aim.subtract(shot), turnSpeed((missile.tickCount - 1) * 0.4F));
    }

    /**
     * Clamps the value to the range 0 to 6.
     */
    private static float turnSpeed(float f) {
        return Math.max(0, Math.min(6, f));
    }
}

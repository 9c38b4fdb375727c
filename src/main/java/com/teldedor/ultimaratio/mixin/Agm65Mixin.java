package com.teldedor.ultimaratio.mixin;

import com.atsuishio.superbwarfare.entity.projectile.Agm65Entity;
import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.event.VsrRemote;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While a Maverick without a target is flying for a VSR-700 pilot, it keeps turning toward
 * a point on the drone's aim ray every tick: point the drone, loose the missile.
 */
@Mixin(value = Agm65Entity.class, remap = false)
public abstract class Agm65Mixin {

    /** The missile flies straight for a few ticks before it starts steering. */
    private static final int MOTOR_TICK = 8;

    /** How far beyond the missile's own distance along the aim ray it is steered to. */
    private static final double LEAD = 40.0;

    /**
     * Both method names are listed so the injection finds tick under either naming.
     */
    @Inject(method = {"tick", "m_8119_"}, at = @At("TAIL"))
    private void ultimaratio$rideCamera(CallbackInfo ci) {
        Agm65Entity missile = (Agm65Entity) (Object) this;
        // This runs on the server only, after the straight-flight phase, and only for a missile
        // owned by a server player. It skips any missile with a locked target; "none" means there
        // is no target.
        if (missile.level().isClientSide
                || missile.tickCount <= MOTOR_TICK
                || !(missile.getOwner() instanceof ServerPlayer player)
                || !missile.getTargetUUID().equals("none")) {
            return;
        }

        Vsr700Entity drone = VsrRemote.flying(player);
        if (drone == null) return;

        Vec3[] aim = drone.aim();
        // Without an aim ray, the missile is not steered this tick.
        if (aim == null) return;
        Vec3 eye = aim[0];
        Vec3 look = aim[1];
        // steer toward a point on the aim ray ahead of the missile, turning faster as it flies on
        Vec3 lead = eye.add(look.scale(missile.position().distanceTo(eye) + LEAD));
        // The turn rate grows by 0.4 per tick after MOTOR_TICK and is capped at 6. Tick 10 gives
        // 0.8, and tick 23 reaches 6.
        missile.turn(lead.subtract(missile.position()), Math.min(6.0F, 0.4F * (missile.tickCount - MOTOR_TICK)));
        // keep the missile from counting as having lost its target
        missile.setLostTargetTick(0);
    }
}

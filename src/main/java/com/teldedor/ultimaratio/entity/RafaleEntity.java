package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.client.animation.AnimationPlayType;
import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationContext;
import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationInstance;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Dassault Rafale. Client-side it spins the reactor, drives the afterburner level and plays
 * the landing gear up/down animations when the gear state changes.
 */
public class RafaleEntity extends VehicleEntity {

    private static final String GEAR_UP_ANIM = "animation.rafale.gear_up";
    private static final String GEAR_DOWN_ANIM = "animation.rafale.gear_down";

    public float reactorSpin;
    public float reactorSpinO;

    /** Speed (km/h) past which the afterburner level keeps climbing without sprint. */
    public static final double DRY_MAX_KMH = 270.0;
    /** Speed (km/h) from which the afterburner level starts fading in. */
    public static final double FADE_IN_KMH = 200.0;

    /** Afterburner 0..1: 0 without throttle, 1 with sprint held, otherwise a low level that grows
     * with speed past {@link #FADE_IN_KMH}. The previous-tick value is kept for interpolation. */
    public float afterburner;
    public float afterburnerO;

    public RafaleEntity(EntityType<? extends RafaleEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void baseTick() {
        super.baseTick();

        if (!this.level().isClientSide) return;

        // reactor spins at a base rate plus extra with speed
        this.reactorSpinO = this.reactorSpin;
        // Base 10 degrees per tick, plus 60 per block/tick of motion. The modulo keeps the angle
        // within 0..360, and reactorSpinO keeps the previous value for interpolation.
        this.reactorSpin = (this.reactorSpin + 10.0F + 60.0F * (float) this.getDeltaMovement().length()) % 360.0F;

        /* --- afterburner target from throttle, sprint and speed (blocks/tick -> km/h) --- */
        double kmh = this.getAbsoluteSpeed() * 72.0;
        boolean thrust = this.forwardInputDown();
        boolean willAb = thrust && this.sprintInputDown();
        float ab;
        if (!thrust) {
            ab = 0.0F;
        } else if (willAb) {
            ab = 1.0F;
        } else if (kmh <= DRY_MAX_KMH) {
            // 200→270: fade in up to 0.2
            float t = (float) Mth.clamp((kmh - FADE_IN_KMH) / (DRY_MAX_KMH - FADE_IN_KMH), 0, 1);
            ab = 0.2F * t;
        } else {
            // past 270 without sprint: climb from 0.2 toward 0.55, reached at 600 km/h
            float t = (float) Mth.clamp((kmh - DRY_MAX_KMH) / (600.0 - DRY_MAX_KMH), 0, 1);
            ab = 0.2F + 0.35F * t;
        }
        this.afterburnerO = this.afterburner;
        // It rises 0.25 per tick and falls 0.08 per tick. Going 0 to 1 takes 4 ticks, and 1 back
        // to 0 takes 13.
        this.afterburner = Mth.approach(this.afterburner, ab, ab > this.afterburner ? 0.25F : 0.08F);

        // gear — play the matching animation once when the gear state changes
        float gear = this.getSynchedGearRot();
        boolean up = this.getGearUp();
        // Counts as up while retracting or fully at 1, and as down while extending or fully at 0.
        boolean gearUp = (up && gear > 0 && gear < 1) || gear == 1;
        boolean gearDown = (!up && gear > 0 && gear < 1) || gear == 0;

        VehicleAnimationInstance<?> instance = this.getAnim();
        VehicleAnimationContext<?> ctx = instance == null ? null : instance.getContext();
        // The afterburner and reactor are already updated, so only the gear clips wait for a
        // context.
        if (ctx == null) return;

        // The wasGearUp flag makes each clip play once per gear change instead of every tick.
        if (gearUp && !this.getWasGearUp()) {
            ctx.stopAnimation(GEAR_DOWN_ANIM, 0);
            ctx.playAnimation(GEAR_UP_ANIM, AnimationPlayType.PLAY_ONCE_HOLD, 0);
            this.setWasGearUp(true);
        } else if (gearDown && this.getWasGearUp()) {
            ctx.stopAnimation(GEAR_UP_ANIM, 0);
            ctx.playAnimation(GEAR_DOWN_ANIM, AnimationPlayType.PLAY_ONCE_HOLD, 0);
            this.setWasGearUp(false);
        }
    }

}

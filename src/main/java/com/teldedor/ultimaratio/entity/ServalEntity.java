package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.client.animation.AnimationPlayType;
import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationContext;
import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationInstance;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Serval VBMR. Client-side, {@code animation.stairs_down} plays once the vehicle has stood
 * still for {@link #STOP_DELAY_TICKS} ticks, and {@code animation.stairs_up} plays as soon as
 * it moves again. Both use {@code PLAY_ONCE_HOLD}.
 */
public class ServalEntity extends VbmrEntity {

    private static final String STAIRS_DOWN = "animation.stairs_down";
    private static final String STAIRS_UP = "animation.stairs_up";

    /** Horizontal speed (blocks/tick) above which the vehicle counts as moving. */
    private static final double MOVING_SPEED = 0.03;
    /** Ticks (~1s at 20tps) of continuous stillness before the stairs play down — long
     * enough that turning in place or creeping up to a block doesn't flicker it. */
    private static final int STOP_DELAY_TICKS = 20;

    private int stoppedTicks;
    private Boolean stairsDown; // null until the first state has been applied

    public ServalEntity(EntityType<? extends ServalEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (level().isClientSide) {
            tickStairs();
        }
    }

    private void tickStairs() {
        // Only horizontal motion counts, so falling or rising in place still counts as standing
        // still.
        boolean moving = this.getDeltaMovement().horizontalDistance() > MOVING_SPEED;
        // Any moving tick resets the count, so the 20 ticks must be continuous.
        this.stoppedTicks = moving ? 0 : this.stoppedTicks + 1;
        boolean wantDown = this.stoppedTicks >= STOP_DELAY_TICKS;

        // A null stairsDown forces the first state to be applied once.
        if (this.stairsDown != null && this.stairsDown == wantDown) return;

        VehicleAnimationInstance<?> instance = this.getAnim();
        VehicleAnimationContext<?> ctx = instance == null ? null : instance.getContext();
        if (ctx == null) return;

        // The snap blend only applies when the first applied state is down, for example when no
        // context existed for the first 20 ticks.
        int blend = this.stairsDown == null ? 0 : 2; // first time: snap, don't fade in from nothing
        if (wantDown) {
            // Both clips hold their last frame, so the opposite clip is stopped first.
            ctx.stopAnimation(STAIRS_UP, 0);
            ctx.playAnimation(STAIRS_DOWN, AnimationPlayType.PLAY_ONCE_HOLD, blend);
        } else if (this.stairsDown != null) {
            ctx.stopAnimation(STAIRS_DOWN, 0);
            ctx.playAnimation(STAIRS_UP, AnimationPlayType.PLAY_ONCE_HOLD, blend);
        }
        this.stairsDown = wantDown;
    }
}

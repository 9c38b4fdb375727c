package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.client.animation.AnimationPlayType;
import com.teldedor.ultimaratio.inventory.Mq9Menu;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

/**
 * The MQ-9 Reaper, built on the Vsr700: longer control range, its own menu and
 * magazine size, a speed cap, and an automatic loiter when the operator leaves mid-air.
 */
public class Mq9ReaperEntity extends Vsr700Entity {

    private static final String GEAR_UP_ANIM = "animation.reaper.gear-up";
    private static final String GEAR_DOWN_ANIM = "animation.reaper.gear-down";

    public Mq9ReaperEntity(EntityType<? extends Mq9ReaperEntity> type, Level level) {
        super(type, level);
    }

    // region Passenger stand-in

    /** Set while the base tick runs, so the stand-in passenger list is used. */
    private boolean passengerStandIn;
    @Nullable
    private Marker standIn;

    public boolean isPassengerStandIn() {
        return passengerStandIn;
    }

    public List<Entity> standInPassengers() {
        // Created once on first use and reused, so the list always holds the same single entity.
        if (standIn == null) standIn = new Marker(EntityType.MARKER, level());
        return List.of(standIn);
    }

    @Override
    public void tick() {
        // The finally clears the flag even if the base tick throws, so it is only true during that
        // call.
        passengerStandIn = true;
        try {
            super.tick();
        } finally {
            passengerStandIn = false;
        }

        Vec3 motion = getDeltaMovement();
        // While loitering, pull the drone back down toward the loiter altitude.
        double above = getY() - getLoiterCenterY();
        // Below one block above the loiter height there is no pull; above it the pull grows 0.003
        // per block, capped at 0.05. For example, 10 blocks above gives 0.03 per tick.
        if (getLoiterActive() && !onGround() && above > 1.0) {
            motion = motion.add(0, -Math.min(0.05, above * 0.003), 0);
        }
        // Cap the speed (higher while sprinting), braking by at most 3% per tick.
        double limit = (sprintInputDown() ? 160 : 130) / 72.0;
        if (motion.lengthSqr() > limit * limit) {
            // The scale never drops below 0.97: at 2.0 against a limit of 1.81 it brakes by 3%,
            // not 9.5%, and reaches the cap over several ticks.
            motion = motion.scale(Math.max(limit / motion.length(), 0.97));
        }
        setDeltaMovement(motion);
    }

    // endregion

    // Camera lens pivot on the nose.
    @Override
    protected Vec3 lensPivot() {
        return new Vec3(0, 1.557, 4.843);
    }

    @Override
    protected double lensReach() {
        return 0.44;
    }

    @Override
    public double maxRange() {
        return 5000.0;
    }

    /** Jamming starts before the maximum range is reached. */
    @Override
    public double jamRange() {
        return 4500.0;
    }

    /** 200 m before the maximum range. */
    @Override
    public double warnRange() {
        return 4800.0;
    }

    @Override
    public void setOperator(@Nullable ServerPlayer operator) {
        super.setOperator(operator);
        // When the operator leaves while airborne, loiter around the current position.
        if (operator == null && !onGround() && !isWreck() && !getLoiterActive()) {
            // The quaternion carries x, y, z and the current loiter radius as four plain values.
            setLoiterParams(new Quaternionf((float) getX(), (float) getY(), (float) getZ(), (float) getLoiterRadius()));
            setLoiterActive(true);
        }
    }

    @Override
    protected AbstractContainerMenu newMenu(int id, Inventory inventory) {
        return new Mq9Menu(id, inventory, getId());
    }

    @Override
    protected int magazineSlots() {
        return 4;
    }

    // region Landing gear animation

    @Override
    public void baseTick() {
        super.baseTick();
        if (!level().isClientSide) return;
        // Play the gear animation matching the gear state, once per change.
        float rot = getSynchedGearRot();
        boolean up = getGearUp();
        boolean gearUp = (up && rot > 0 && rot < 1) || rot == 1;
        boolean gearDown = (!up && rot > 0 && rot < 1) || rot == 0;
        var anim = getAnim();
        var ctx = anim == null ? null : anim.getContext();
        // Without a context the flag stays unchanged, so the change plays once a context exists.
        if (ctx == null) return;
        if (gearUp && !getWasGearUp()) {
            ctx.stopAnimation(GEAR_DOWN_ANIM, 0);
            ctx.playAnimation(GEAR_UP_ANIM, AnimationPlayType.PLAY_ONCE_HOLD, 0);
            setWasGearUp(true);
        } else if (gearDown && getWasGearUp()) {
            ctx.stopAnimation(GEAR_UP_ANIM, 0);
            ctx.playAnimation(GEAR_DOWN_ANIM, AnimationPlayType.PLAY_ONCE_HOLD, 0);
            setWasGearUp(false);
        }
    }

    // endregion
}

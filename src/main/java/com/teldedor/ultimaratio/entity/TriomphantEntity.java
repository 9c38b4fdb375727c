/*
 * Layers speed limiting, depth control, propeller bubbles and hatch animations over VehicleEntity
 * for a submarine. travel runs after the parent's movement: it refills passengers' air, eases a
 * speed cap toward cruise or boost, and scales horizontal motion down to that cap. When submerged
 * or diving, it replaces vertical motion with a smoothed dive speed plus gravity. openHatchAt
 * turns a world position into hull-local coordinates, picks the nearest of the sixteen hatches,
 * plays its opening clip and arms an 80-tick timer; the client side of baseTick counts that timer
 * down and then stops the clip. Bubble particles appear only on the client and only while the
 * propeller point is in water.
 */
package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.client.animation.AnimationPlayType;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.entity.vehicle.utils.VehicleVecUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 胜利级潜艇实体。
 */
public class TriomphantEntity extends VehicleEntity {
    // 潜没深度超过该值视为已下潜
    private static final double DIVED_DEPTH = 5.25;
    /**
     * Target vertical speed per tick for diving or rising; diveSpeed closes 4% of the gap to it on
     * each travel call.
     */
    private static final double DIVE_RATE = 0.08;
    /**
     * Horizontal speed cap while cruising, compared against horizontalDistance of the per-tick
     * motion.
     */
    private static final double CRUISE_SPEED = 0.4166666666666667;
    /**
     * Higher cap chosen while sprint input is held; speedCap eases toward it rather than jumping.
     */
    private static final double BOOST_SPEED = 0.6944444444444444;
    // 螺旋桨相对实体原点的位置
    private static final double PROPELLER_Z = -31.4;
    private static final double PROPELLER_Y = 2.75;

    /**
     * Hull-local {x, z} of each hatch, in the frame openHatchAt computes; index i pairs with clip
     * "animation.trap(i+1).open", so the order matters.
     */
    private static final double[][] HATCHES = {
            {-0.97, 7.66}, {0.97, 7.66}, {0.97, 2.35},
            {0.97, 4.1}, {-0.97, 2.35}, {-0.97, 4.1},
            {-0.97, 5.91}, {0.97, -7.65}, {0.97, 5.91},
            {-0.97, -5.9}, {0.97, -5.9}, {0.97, -11.21},
            {0.97, -9.46}, {-0.97, -11.21}, {-0.97, -9.46},
            {-0.97, -7.65}
    };
    /**
     * Ticks a hatch clip is held before baseTick stops it, four seconds at 20 ticks per second.
     */
    private static final int HATCH_OPEN_TICKS = 80;

    /**
     * Per-hatch countdown, parallel to HATCHES; 0 means no close is pending.
     */
    private final int[] hatchTimer = new int[HATCHES.length];

    /**
     * Smoothed vertical velocity carried between ticks; zeroed whenever the boat is surfaced with
     * no dive request.
     */
    private double diveSpeed;
    /**
     * Moves 2% of the way to the selected limit on each call; e.g. switching from cruise to boost
     * first adds about 0.0056 to the 0.4167 cap.
     */
    private double speedCap = CRUISE_SPEED;

    public TriomphantEntity(EntityType<? extends TriomphantEntity> type, Level level) {
        super(type, level);
    }

    private static String hatchAnimation(int hatch) {
        // Hatch indices are zero-based and clip names one-based: index 0 gives
        // "animation.trap1.open".
        return "animation.trap" + (hatch + 1) + ".open";
    }

    /**
     * 打开离世界坐标 pos 最近的舱盖。
     */
    public void openHatchAt(Vec3 pos) {
        float yaw = this.getYRot() * Mth.DEG_TO_RAD;
        double dx = pos.x - this.getX();
        double dz = pos.z - this.getZ();
        // Rotates the world offset by the yaw into hull-local axes; at yaw 0, local x equals dx
        // and local z equals dz.
        double localX = dx * Mth.cos(yaw) + dz * Mth.sin(yaw);
        double localZ = -dx * Mth.sin(yaw) + dz * Mth.cos(yaw);

        int nearest = 0;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < HATCHES.length; i++) {
            // Squared distance is enough to pick the minimum; the strict < keeps the first of
            // equally near hatches.
            double dist = Math.pow(localX - HATCHES[i][0], 2) + Math.pow(localZ - HATCHES[i][1], 2);
            if (dist < min) {
                min = dist;
                nearest = i;
            }
        }

        var anim = this.getAnim();
        var context = anim == null ? null : anim.getContext();
        // The timer is armed only when a clip was actually played, so no close is scheduled
        // without an animation context.
        if (context != null) {
            context.playAnimation(hatchAnimation(nearest), AnimationPlayType.PLAY_ONCE_HOLD, 0);
            hatchTimer[nearest] = HATCH_OPEN_TICKS;
        }
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (!this.level().isClientSide) return;

        for (int i = 0; i < hatchTimer.length; i++) {
            // Only running timers are decremented, and the clip is stopped exactly once, on the
            // tick the counter reaches 0.
            if (hatchTimer[i] > 0 && --hatchTimer[i] == 0) {
                var anim = this.getAnim();
                if (anim != null && anim.getContext() != null)
                    anim.getContext().stopAnimation(hatchAnimation(i), 5);
            }
        }
    }

    @Override
    public void travel() {
        super.travel();
        if (this.leftInputDown() || this.rightInputDown())
            setPower(Math.min(this.getPower() / 0.98F, 1.3f));
        for (var passenger : getPassengers()) {
            // Air is set back to the maximum on each call, so passengers do not run out while
            // aboard.
            passenger.setAirSupply(passenger.getMaxAirSupply());
        }

        // 动力分级：默认 CRUISE_SPEED，按住冲刺键提升到 BOOST_SPEED
        double speedLimit = this.sprintInputDown() ? BOOST_SPEED : CRUISE_SPEED;

        // speedCap 以一阶平滑方式趋近目标上限（不突变）
        speedCap += (speedLimit - speedCap) * 0.02;

        Vec3 motion = this.getDeltaMovement();
        // 水平速度超过 speedCap 时按比例削减
        double hs = motion.horizontalDistance();
        // Only x and z are scaled and vertical motion is kept; e.g. with speedCap 0.4 and a
        // horizontal speed of 0.5, k is 0.8.
        if (hs > speedCap) {
            double k = speedCap / hs;
            this.setDeltaMovement(motion.x * k, motion.y, motion.z * k);
        }

        // 螺旋桨尾流气泡，仅客户端
        if (this.level().isClientSide) propellerBubbles();

        // 潜没深度超过 DIVED_DEPTH 视为已下潜；有乘员且有能量时才能控制升降
        boolean underWater = VehicleVecUtils.getSubmergedHeight(this) > DIVED_DEPTH;
        // With nobody aboard or no energy, targetDive is 0.
        boolean powerOn = this.getFirstPassenger() != null && this.getEnergy() > 0;
        // Down dives whenever powered, but up rises only while already below DIVED_DEPTH, so
        // pressing up at the surface gives 0.
        double targetDive = !powerOn ? 0
                : this.downInputDown() ? -DIVE_RATE
                : (this.upInputDown() && underWater ?  DIVE_RATE : 0);

        // Surfaced with no dive request, vertical motion is left to the parent, and diveSpeed is
        // zeroed so a later dive starts from rest.
        if (!underWater && targetDive == 0) {
            diveSpeed = 0;
            return;
        }

        // E.g. from 0 with a target of -0.08, the first call gives -0.0032, so descent ramps up
        // gradually.
        diveSpeed += (targetDive - diveSpeed) * 0.04;
        motion = this.getDeltaMovement();
        // Vertical motion becomes diveSpeed plus the computed gravity, replacing whatever vertical
        // motion the parent produced.
        this.setDeltaMovement(motion.x, diveSpeed + this.computed().getGravity(), motion.z);
    }

    /**
     * 螺旋桨尾流气泡：功率越大气泡越多，只在螺旋桨位于水中时生成。
     */
    private void propellerBubbles() {
        double power = this.getPower();
        // Near-zero power spawns nothing.
        if (Math.abs(power) < 0.05) return;

        float yaw = this.getYRot() * Mth.DEG_TO_RAD;
        double sin = Mth.sin(yaw), cos = Mth.cos(yaw);
        // (-sin, cos) is the hull's forward axis, so the negative PROPELLER_Z places the point
        // 31.4 blocks behind the origin.
        double x = this.getX() + (-sin) * PROPELLER_Z;
        double y = this.getY() + PROPELLER_Y;
        double z = this.getZ() + (cos) * PROPELLER_Z;

        BlockPos bp = BlockPos.containing(x, y, z);
        // Only the fluid in the propeller's block is checked, so a stern above water produces no
        // bubbles.
        if (!this.level().getFluidState(bp).is(FluidTags.WATER)) return;

        // 气泡喷射方向与推力相反：前进时喷向船尾，倒车时喷向船首
        double dir = -Math.signum(power);
        // E.g. power 1.0 gives speed -1.3 and 6 bubbles; power 0.1 gives speed -0.58 and 1 bubble.
        double speed = (0.5 + 0.8 * Math.abs(power)) * dir;
        int n = 1 + (int) (Math.abs(power) * 5);

        for (int i = 0; i < n; i++) {
            float a = this.random.nextFloat() * Mth.TWO_PI;
            // The square root of a uniform value spreads points evenly over a disc of radius 1.3,
            // lying across the hull (sideways and vertical).
            double r = Math.sqrt(this.random.nextDouble()) * 1.3;
            double ox = Mth.cos(a) * r;
            double dy = Mth.sin(a) * r;
            this.level().addParticle(ParticleTypes.BUBBLE,
                    x + cos * ox, y + dy, z + sin * ox,
                    -sin * speed, 0.15, cos * speed);
        }
    }
}

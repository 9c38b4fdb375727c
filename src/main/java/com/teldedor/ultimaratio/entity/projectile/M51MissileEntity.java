package com.teldedor.ultimaratio.entity.projectile;

import com.atsuishio.superbwarfare.client.particle.CustomCloudOption;
import com.teldedor.ultimaratio.entity.TriomphantEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * M-51: submarine-launched ballistic missile on the {@link HadesMissileEntity} base.
 * <ul>
 *   <li>Its own hull model.</li>
 *   <li>Underwater launch: while launched underwater and not yet ignited, it is pushed
 *       straight along its launch heading at a fixed speed and may pass through fluid.
 *       After {@value #BOOST_DELAY_TICKS} ticks out of the water it ignites.</li>
 *   <li>Once ignited, with a target on the server, it flies an arched trajectory
 *       toward the target, climbing toward {@value #APEX} and diving over the second half.</li>
 * </ul>
 */
public class M51MissileEntity extends HadesMissileEntity {

    public static final ResourceLocation MODEL_FILE =
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "models/bedrock/projectile/m51_missile.geo.json");

    // fixed ejection speed out of the tube, blocks/tick
    private static final double EJECTION_SPEED = 1.0;
    /** Tick counter value held while ejecting (one less once ignited). */
    private static final int HELD_TICK = 8;

    /** Ticks out of the water before ignition. */
    private static final int BOOST_DELAY_TICKS = 8;

    /** Grey exhaust puffs spawned along the tail each tick. */
    private static final int SMOKE_PER_TICK = 6;

    /** Reference apex height for the arched trajectory. */
    private static final double APEX = 1000;

    // speed ramp: slow climb for the first half, fast dive for the second
    private static final double CRUISE_SPEED = 6.0;
    private static final double DIVE_SPEED = 34.0;
    private static final double ACCELERATION = 0.08;
    private static final double DIVE_ACCELERATION = 0.9;

    /**
     * Ejection heading scaled to EJECTION_SPEED, fixed on the first tick.
     */
    private Vec3 ejection;        // ejection heading at fixed speed
    private double startY;        // launch altitude
    private double startDistance; // horizontal range at launch
    private double speed;         // current flight speed, CRUISE → DIVE ramp
    /**
     * Decided once, on the first tick. A missile launched dry never ejects.
     */
    private boolean launchedUnderwater; // latched on the first tick
    private boolean ejecting;     // underwater ejection in progress
    private boolean hatchOpened;
    private boolean ignited;
    private int coasted;          // ticks spent out of the water while ejecting

    public M51MissileEntity(EntityType<? extends M51MissileEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected ResourceLocation modelFile() {
        return MODEL_FILE;
    }

    /** Passes through fluid only while ejecting. */
    public boolean canPassThroughFluid() {
        return ejecting;
    }

    @Override
    public void tick() {
        // client: open the launcher's hatch once, then draw the exhaust
        if (level().isClientSide) {
            // The hatch is opened at most once per client-side missile instance.
            if (!hatchOpened) {
                hatchOpened = true;
                openHatchOfLauncher();
            }
        }

        // latch on the first tick whether the launch started underwater, and the ejection heading
        boolean wet = level().getFluidState(BlockPos.containing(position())).is(FluidTags.WATER);
        if (ejection == null) {
            Vec3 m = getDeltaMovement();
            // A near-stationary missile ejects along its look direction; for example, a motion of
            // (0, 0.5, 0) becomes (0, 1, 0).
            ejection = (m.lengthSqr() > 1E-6 ? m : getLookAngle()).normalize().scale(EJECTION_SPEED);
            launchedUnderwater = wet;
        }
        if (level().isClientSide) smokeTrail();

        ejecting = launchedUnderwater && !ignited;

        if (ejecting) {
            // fixed ejection speed; ignite after enough ticks out of the water
            if (!wet) coasted++;
            ignited = coasted >= BOOST_DELAY_TICKS;
            // The velocity is set before the base tick so the base moves along the ejection
            // heading. Setting it again after discards any change the base tick made.
            setDeltaMovement(ejection);
            super.tick();
            setDeltaMovement(ejection);
            // hold the base's tick counter while ejecting
            tickCount = ignited ? HELD_TICK - 1 : HELD_TICK;
            return;
        }

        // The same before-and-after pattern as ejection: the base tick moves along the arch, and
        // its own velocity change is discarded.
        Vec3 v = bellVelocity();
        if (v != null) {
            setDeltaMovement(v);
            faceMotion();
        }
        super.tick();
        if (v != null) {
            setDeltaMovement(v);
            faceMotion();
        }
    }

    /** Opens the hatch of the nearest Triomphant within 40 blocks at this missile's position. */
    private void openHatchOfLauncher() {
        TriomphantEntity nearest = null;
        // Chooses the closest launcher within 40 blocks by squared distance. With none in range,
        // nothing opens.
        for (TriomphantEntity boat : level().getEntitiesOfClass(TriomphantEntity.class, getBoundingBox().inflate(40))) {
            if (nearest == null || boat.distanceToSqr(this) < nearest.distanceToSqr(this)) nearest = boat;
        }
        if (nearest != null) nearest.openHatchAt(position());
    }

    /** Dense grey exhaust plume behind the missile, except while still ejecting underwater. */
    private void smokeTrail() {
        // No exhaust while still ejecting underwater; a dry launch smokes from the first tick.
        if (launchedUnderwater && !ignited) return;
        Vec3 back = getDeltaMovement().lengthSqr() > 1E-4
                ? getDeltaMovement().normalize().scale(-1)
                : getLookAngle().scale(-1);
        for (int i = 0; i < SMOKE_PER_TICK; i++) {
            // Each puff lands 1.5 to 5.5 blocks behind the missile, jittered up to ±1 on each
            // axis.
            Vec3 at = position().add(back.scale(1.5 + random.nextDouble() * 4.0))
                    .add((random.nextDouble() - 0.5) * 2.0, (random.nextDouble() - 0.5) * 2.0,
                            (random.nextDouble() - 0.5) * 2.0);
            float shade = 0.55f + random.nextFloat() * 0.3f;
            level().addAlwaysVisibleParticle(
                    new CustomCloudOption(shade, shade, shade, 200 + random.nextInt(120),
                            14 + random.nextFloat() * 8, 0f, true, true),
                    true, at.x, at.y, at.z, back.x * 0.05, back.y * 0.05 + 0.01, back.z * 0.05);
        }
    }

    /**
     * Server-side velocity along an arch toward the target: aims at a point a little
     * ahead on the arch, raised by a sine profile over the flight, or straight at the
     * target at the end. Returns null without a target or on the client.
     */
    private Vec3 bellVelocity() {
        Vec3 target = getTargetPos();
        if (target == null || !(level() instanceof ServerLevel)) return null;
        Vec3 here = position();
        double toX = target.x - here.x;
        double toZ = target.z - here.z;
        double remaining = Math.sqrt(toX * toX + toZ * toZ);
        // startDistance is 0 only on the first call, which fixes the launch values. The minimum of
        // 1 keeps s finite when the target is directly below or above the missile.
        if (startDistance == 0) {
            startY = here.y;
            startDistance = Math.max(remaining, 1);
            speed = Math.max(getDeltaMovement().length(), 1);
        }
        // The dive starts once less than half the launch horizontal range remains.
        boolean diving = remaining < startDistance * 0.5;
        // The cruise ramp gains 0.08 per tick up to 6, taking about 63 ticks from speed 1. The
        // dive ramp gains 0.9 per tick up to 34, taking about 31 ticks from 6.
        speed = diving ? Math.min(speed + DIVE_ACCELERATION, DIVE_SPEED) : Math.min(speed + ACCELERATION, CRUISE_SPEED);
        // The aim point is 4 ticks of travel ahead, at least 20 blocks, and never beyond the
        // target; at speed 6 it is 24 blocks ahead.
        double ahead = Math.min(Math.max(speed * 4, 20), remaining);
        // Fraction of the range covered at the aim point. With a start of 1000, 600 remaining and
        // 24 ahead, s = 1 - 576/1000 = 0.424.
        double s = 1 - (remaining - ahead) / startDistance;
        Vec3 aim;
        // When the aim point would reach within 1 block of the target, the missile aims at the
        // target itself.
        if (remaining - ahead <= 1) {
            aim = target;
        } else {
            double base = startY + (target.y - startY) * s;
            // Lift above the straight line between launch and target, at least 200. From y = 60 to
            // a target at y = 70, lift = 935, which puts the peak at s = 0.5 at y = 1000.
            double lift = Math.max(APEX - (startY + target.y) / 2, 200);
            // Taking the square root of the sine makes the missile climb steeply early; at s = 0.1
            // the missile is already at 56% of the lift.
            double height = base + lift * Math.sqrt(Math.sin(Math.PI * Math.min(s, 1)));
            aim = new Vec3(here.x + toX / remaining * ahead, height, here.z + toZ / remaining * ahead);
        }
        return aim.subtract(here).normalize().scale(speed);
    }

    /** Points yaw and pitch along the current motion. */
    private void faceMotion() {
        Vec3 v = getDeltaMovement();
        // Yaw is atan2(-x, z), and pitch is negative while climbing; straight up gives pitch -90.
        float yaw = (float) (Math.atan2(-v.x, v.z) * 180.0 / Math.PI);
        float pitch = (float) (-Math.atan2(v.y, v.horizontalDistance()) * 180.0 / Math.PI);
        setYRot(yaw);
        setXRot(pitch);
    }

}

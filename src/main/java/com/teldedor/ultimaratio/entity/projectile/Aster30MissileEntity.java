package com.teldedor.ultimaratio.entity.projectile;

import com.atsuishio.superbwarfare.entity.projectile.Ru9m100MissileEntity;
import com.atsuishio.superbwarfare.resource.model.ProjectileModelReloadListener;
import com.atsuishio.superbwarfare.tools.EntityFindUtil;
import com.atsuishio.superbwarfare.tools.ParticleTool;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * ASTER 30 interceptor: boosts straight for a few ticks, then flies a rate-limited
 * lead-pursuit intercept against a projectile target and detonates by proximity.
 */
public class Aster30MissileEntity extends Ru9m100MissileEntity {

    /**
     * Looked up in the projectile model reload listener; if this key is not loaded, the parent's
     * model is used instead.
     */
    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "projectile/aster_30_missile");

    // straight boost before guidance starts
    private static final int BOOST_TICKS = 6;
    /**
     * Hard cap on the boost and steering speed, and the speed the lead intercept is always solved
     * for.
     */
    private static final double MAX_SPEED = 40.0;             // top-out, blocks/tick
    private static final double ACCEL = 2.0;                  // blocks/tick per tick
    /**
     * At 20° per tick, a 90° change of heading takes 5 ticks.
     */
    private static final double MAX_TURN_RAD = Math.toRadians(20.0); // 20° / tick — airframe rate limit

    // proximity fuse: detonates when the two flight segments of this tick come within this range
    private static final double PROXIMITY = 8.0;

    // exhaust: a ground smoke cloud at liftoff, then a short trail
    private static final int GROUND_SMOKE_TICKS = 4;
    private static final int TRAIL_SMOKE_TICKS = 25;

    private double speed;

    public Aster30MissileEntity(EntityType<? extends Aster30MissileEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public BakedModelInstance getModelInstance() {
        BakedBedrockModel baked = ProjectileModelReloadListener.INSTANCE.getModel(MODEL);
        if (baked == null) {
            return super.getModelInstance();
        }
        return baked.createInstance();
    }

    // show the airframe immediately
    public int getHiddenTicks() {
        return 0;
    }

    @Override
    public void tick() {
        // capture the pre-tick position so the trail and the proximity check can span
        // from where we WERE to where the missile moved
        final String targetUUID = getTargetUUID();
        // xo/yo/zo hold where the missile started this tick, and super.tick() then moves it, so
        // this vector and this.position() bound the segment flown this tick.
        Vec3 prevPos = new Vec3(this.xo, this.yo, this.zo);

        super.tick();

        // Guidance and the fuse run only on the server, and never after the missile has exploded
        // or been removed.
        if (this.level().isClientSide || this.isRemoved() || this.getExploded()) return;

        if (this.level() instanceof ServerLevel server) {
            launchSmoke(server, prevPos);
        }

        // With no target, only the smoke runs and the velocity is left to the base tick.
        if (targetUUID == null || targetUUID.isEmpty()) return;
        Entity targetEntity = EntityFindUtil.findEntity(this.level(), targetUUID);
        // Only live Projectile targets are engaged; any other entity is left to the base class's
        // own handling.
        if (!(targetEntity instanceof Projectile) || targetEntity.isRemoved()) {
            return;
        }

        // Clears the base class's lost flags and writes back the UUID read before super.tick(),
        // keeping the lock on this target for the next tick.
        this.setLostTarget(false);
        this.setLost(false);
        this.setTargetUUID(targetUUID);

        // after the boost phase, steer toward a lead intercept on the target
        if (this.tickCount > BOOST_TICKS) {
            steerToIntercept(targetEntity);
        } else {
            thrustStraight();
        }

        // The fuse stays unarmed for the base class's no-hit ticks.
        if (this.tickCount <= this.getNoHitTicks()) return;

        // proximity fuse: compare this tick's flight segments of missile and target, so the
        // missile can't fly past the target between two ticks
        Vec3 prevTargetPos = new Vec3(targetEntity.xo, targetEntity.yo, targetEntity.zo);
        ClosestPoints cp = closestPoints(prevPos, this.position(), prevTargetPos, targetEntity.position());
        if (cp.distance() <= PROXIMITY) {
            // detonate at the closest-approach point on the missile's segment
            causeExplode(cp.point());
            // Both the target and the missile are removed, so each hit consumes one interceptor.
            targetEntity.discard();
            this.discard();
        }
    }

    /** Ground smoke cloud at take-off, then a short trail. */
    private void launchSmoke(ServerLevel server, Vec3 prevPos) {
        if (tickCount <= GROUND_SMOKE_TICKS) {
            double gy = server.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    this.getBlockX(), this.getBlockZ());
            ParticleTool.sendParticle(server, ParticleTypes.CAMPFIRE_COSY_SMOKE, this.getX(), gy + 0.5, this.getZ(),
                    tickCount == 1 ? 300 : 120, 30.0, 2.0, 30.0, 0.02, true);
            ParticleTool.sendParticle(server, ParticleTypes.CAMPFIRE_COSY_SMOKE, this.getX(), gy + 1.0, this.getZ(),
                    tickCount == 1 ? 200 : 80, 8.0, 1.5, 8.0, 0.01, true);
            ParticleTool.sendParticle(server, ParticleTypes.LARGE_SMOKE, this.getX(), gy + 0.3, this.getZ(),
                    100, 40.0, 1.0, 40.0, 0.15, true);
        }

        // trail, drawn between the previous and current position
        if (tickCount <= TRAIL_SMOKE_TICKS) {
            int n = tickCount <= 8 ? 4 : 2;
            Vec3 step = this.position().subtract(prevPos).scale(1.0 / n);
            for (int i = 0; i < n; i++) {
                Vec3 p = prevPos.add(step.scale(i));
                ParticleTool.sendParticle(server, ParticleTypes.CAMPFIRE_COSY_SMOKE,
                        p.x, p.y, p.z, 1, 0.3, 0.3, 0.3, 0.01, true);
            }
        }
    }

    /** Boost straight ahead along the inherited launch heading, accelerating. */
    private void thrustStraight() {
        Vec3 velocity = this.getDeltaMovement();
        // A near-zero velocity gives no heading to boost along, so the speed is left unchanged.
        if (velocity.lengthSqr() < 1.0E-8) {
            return;
        }
        // The speed field starts at 0, so the max picks up the launch speed. For example, a launch
        // at 3 blocks/tick gives 5, 7, 9 and so on, stopping at 40.
        speed = Math.min(MAX_SPEED, Math.max(speed, velocity.length()) + ACCEL);
        this.setDeltaMovement(velocity.normalize().scale(speed));
        this.hasImpulse = true;
        if (tickCount <= 10) this.hugeMissileTrail();
    }

    /** Seek a lead-pursuit intercept on the target's motion, accelerating the whole way. */
    private void steerToIntercept(Entity targetEntity) {
        Vec3 missilePos = this.position();
        Vec3 targetPos = targetEntity.position();
        Vec3 targetVel = targetEntity.getDeltaMovement();
        Vec3 velocity = this.getDeltaMovement();
        double currentSpeed = velocity.length();

        // keep accelerating up to MAX_SPEED
        speed = Math.min(MAX_SPEED, Math.max(speed, currentSpeed) + ACCEL);

        // lead intercept computed at top speed against the target's current position and velocity
        Vec3 relPos = targetPos.subtract(missilePos);
        // This is solved at MAX_SPEED even while the missile is slower, so the lead assumes top
        // speed.
        double interceptTime = interceptTime(relPos, targetVel, MAX_SPEED);
        Vec3 aim = relPos.add(targetVel.scale(interceptTime));
        // A zero lead point falls back to the target's position. If the missile is on the target,
        // the velocity is left unchanged.
        if (aim.lengthSqr() < 1.0E-8) {
            aim = relPos;
        }
        if (aim.lengthSqr() < 1.0E-8) return;
        aim = aim.normalize();

        // Take the heading fresh from the lead aim every tick, but rate-limit
        // how fast it can turn — a smooth arc
        Vec3 desired = aim;
        // With almost no current motion there is no heading to rate-limit, so the missile points
        // straight at the aim.
        if (currentSpeed > 1.0E-4) {
            Vec3 current = velocity.normalize();
            desired = turnToward(current, desired, MAX_TURN_RAD);
        }

        this.setDeltaMovement(desired.scale(speed));
        this.hasImpulse = true;
        this.updateRotation();
    }

    /** Earliest positive time for a pursuer moving at constant {@code pursuerSpeed} to meet a target. */
    static double interceptTime(Vec3 relPos, Vec3 targetVel, double pursuerSpeed) {
        // This solves |relPos + targetVel·t| = pursuerSpeed·t, which is a quadratic in t. For a
        // stationary target 100 blocks away at speed 40: a = -1600, b = 0, c = 10000, giving t =
        // 2.5.
        double a = targetVel.dot(targetVel) - pursuerSpeed * pursuerSpeed;
        double b = 2.0 * relPos.dot(targetVel);
        double c = relPos.dot(relPos);
        if (Math.abs(a) < 1.0E-6) {
            // Equal speeds leave a linear equation; it has a positive root only when the target is
            // closing (b < 0).
            return b < 0 ? -c / b : 0.0;
        }
        double disc = b * b - 4.0 * a * c;
        // No real root means the target can't be caught; 0 aims at its current position.
        if (disc < 0) return 0.0;
        double sq = Math.sqrt(disc);
        double t1 = (-b - sq) / (2.0 * a);
        double t2 = (-b + sq) / (2.0 * a);
        // This picks the smaller positive root. When neither root is positive, it returns 0.
        double t = t1 > 0 && (t2 <= 0 || t1 < t2) ? t1 : t2;
        return t > 0 ? t : 0.0;
    }

    /** Rotates {@code current} toward {@code desired} by at most {@code maxAngle} radians. */
    static Vec3 turnToward(Vec3 current, Vec3 desired, double maxAngle) {
        // Both inputs are expected to be unit vectors. The clamp keeps rounding from pushing acos
        // outside ±1.
        double dot = Mth.clamp(current.dot(desired), -1.0, 1.0);
        double angle = Math.acos(dot);
        if (angle <= maxAngle) {
            return desired;
        }
        // This is the part of desired perpendicular to current, and it defines the plane of the
        // turn.
        Vec3 perp = desired.subtract(current.scale(dot));
        // An exactly reversed heading leaves no plane to turn in, so any axis perpendicular to
        // current is used. World up is chosen unless current is nearly vertical.
        if (perp.lengthSqr() < 1.0E-8) {
            perp = current.cross(Math.abs(current.y) < 0.9 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0));
        }
        perp = perp.normalize();
        // This turns by exactly maxAngle within that plane.
        return current.scale(Math.cos(maxAngle)).add(perp.scale(Math.sin(maxAngle))).normalize();
    }

    private record ClosestPoints(double distance, Vec3 point) {}

    /** Minimum distance between the segments P1-Q1 and P2-Q2, with the closest point on the first. */
    private static ClosestPoints closestPoints(Vec3 p1, Vec3 q1, Vec3 p2, Vec3 q2) {
        Vec3 d1 = q1.subtract(p1);
        Vec3 d2 = q2.subtract(p2);
        Vec3 r = p1.subtract(p2);
        double a = d1.dot(d1);
        double e = d2.dot(d2);
        double f = d2.dot(r);
        double s;
        double t;

        // Both segments are points.
        if (a <= 1.0E-8 && e <= 1.0E-8) {
            return new ClosestPoints(p1.distanceTo(p2), p1);
        }
        if (a <= 1.0E-8) {
            s = 0.0;
            t = Mth.clamp(f / e, 0.0, 1.0);
        } else {
            double c = d1.dot(r);
            if (e <= 1.0E-8) {
                t = 0.0;
                s = Mth.clamp(-c / a, 0.0, 1.0);
            } else {
                double b = d1.dot(d2);
                double denom = a * e - b * b;
                // For parallel segments, any s is valid, so s = 0 is used and t is derived from
                // it.
                s = Math.abs(denom) > 1.0E-8 ? Mth.clamp((b * f - c * e) / denom, 0.0, 1.0) : 0.0;
                t = (b * s + f) / e;
                // When t falls outside the second segment, it is clamped and s is recomputed
                // against that endpoint.
                if (t < 0.0) {
                    t = 0.0;
                    s = Mth.clamp(-c / a, 0.0, 1.0);
                } else if (t > 1.0) {
                    t = 1.0;
                    s = Mth.clamp((b - c) / a, 0.0, 1.0);
                }
            }
        }
        Vec3 c1 = p1.add(d1.scale(s));
        Vec3 c2 = p2.add(d2.scale(t));
        return new ClosestPoints(c1.distanceTo(c2), c1);
    }
}

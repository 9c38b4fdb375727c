// Stand-in for SuperbWarfare's MissileProjectile (host mod): a guided missile with a target and a turn rate.
package com.atsuishio.superbwarfare.entity.projectile;

import com.atsuishio.superbwarfare.tools.EntityFindUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class MissileProjectile extends FastThrowableProjectile {
    /** Target entity UUID as text; "none" for no target. */
    private String targetUUID = "none";
    private boolean lostTarget;
    private boolean lost;
    private int lostTargetTick;

    public MissileProjectile(EntityType<? extends MissileProjectile> type, Level level) {
        super(type, level);
    }

    public String getTargetUUID() {
        return targetUUID;
    }

    public void setTargetUUID(String targetUUID) {
        this.targetUUID = targetUUID;
    }

    public void setLostTarget(boolean lostTarget) {
        this.lostTarget = lostTarget;
    }

    public void setLost(boolean lost) {
        this.lost = lost;
    }

    public void setLostTargetTick(int ticks) {
        this.lostTargetTick = ticks;
    }

    public int getLostTargetTick() {
        return lostTargetTick;
    }

    /** Counts the ticks its target cannot be found. */
    @Override
    public void tick() {
        super.tick();
        if (EntityFindUtil.findEntity(level(), targetUUID) == null) {
            lostTargetTick++;
        } else {
            lostTargetTick = 0;
        }
    }

    /** Ticks after launch in which it hits nothing. */
    public int getNoHitTicks() {
        return 2;
    }

    /** Smoke trail of a large missile. */
    public void hugeMissileTrail() {
        Vec3 back = getDeltaMovement().scale(-0.5);
        level().addParticle(ParticleTypes.LARGE_SMOKE,
                getX() + back.x, getY() + back.y, getZ() + back.z, 0, 0, 0);
    }

    /**
     * Turns the motion toward {@code direction} by at most {@code maxDegrees}, keeping the speed, and
     * faces the new motion.
     */
    public void turn(Vec3 direction, float maxDegrees) {
        Vec3 motion = getDeltaMovement();
        double speed = motion.length();
        if (speed < 1.0E-6 || direction.lengthSqr() < 1.0E-12) return;
        Vec3 current = motion.scale(1 / speed);
        Vec3 wanted = direction.normalize();
        double angle = Math.acos(Math.max(-1, Math.min(1, current.dot(wanted))));
        double max = Math.toRadians(Math.max(0, maxDegrees));
        Vec3 next;
        if (angle <= max) {
            next = wanted;
        } else {
            Vec3 perp = wanted.subtract(current.scale(current.dot(wanted)));
            if (perp.lengthSqr() < 1.0E-12) return;
            perp = perp.normalize();
            next = current.scale(Math.cos(max)).add(perp.scale(Math.sin(max))).normalize();
        }
        setDeltaMovement(next.scale(speed));
        setYRot((float) Math.toDegrees(Math.atan2(-next.x, next.z)));
        setXRot((float) -Math.toDegrees(Math.atan2(next.y, next.horizontalDistance())));
    }
}

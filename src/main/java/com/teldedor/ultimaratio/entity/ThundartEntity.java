/*
 * Adds stow-on-the-move and silo-door animations to a self-propelled artillery vehicle, on top of
 * SpArtilleryEntity's base tick. On the server, tickStow compares this tick's horizontal motion
 * with the state kept in wasMoving. While the vehicle moves with nobody in the turret-controller
 * seat, it unlocks the turret and points the shooting vector along the hull yaw. On the tick it
 * stops with a non-origin target, it resets the main weapon's target. On the client,
 * tickSiloReload closes all eight silo-door clips when the main gun's ammo rises, and
 * playClientShot plays the barrel clip plus the silo clip for a zero-based fire index.
 */
package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.client.animation.AnimationPlayType;
import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationContext;
import com.atsuishio.superbwarfare.entity.vehicle.base.SpArtilleryEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThundartEntity extends SpArtilleryEntity {
    /**
     * Compared against the squared horizontal speed, so no square root is taken; e.g. 0.09 per
     * tick squares to 0.0081 and counts as moving.
     */
    private static final double MOVING_SQR = 0.007;
    private static final String SHOOT_ANIM = "animation.thundart.shoot";
    private static final String SILO_ANIM_PREFIX = "animation.thundart.shoot.silo";

    /**
     * Server-side memory of the previous tick's moving state, which tickStow needs to spot the
     * single tick on which the vehicle comes to rest.
     */
    private boolean wasMoving;

    // 客户端侧：上一帧看到的主炮弹药数量
    private int clientAmmo = -1;

    public ThundartEntity(EntityType<? extends ThundartEntity> type, Level level) {
        super(type, level);
    }

    private boolean isMoving() {
        return this.getDeltaMovement().horizontalDistanceSqr() > MOVING_SQR;
    }

    @Override
    public void baseTick() {
        super.baseTick();

        // The client returns right after the silo check, so the stow logic runs only on the
        // server.
        if (this.level().isClientSide) {
            tickSiloReload();
            return;
        }

        // Wrecks skip stowing entirely and leave wasMoving as it was.
        if (this.isWreck()) return;

        // ===== 自动收炮：移动且没人操作 =====
        tickStow();
    }

    private void tickStow() {
        Entity gunner = this.getNthEntity(this.getTurretControllerIndex());
        boolean moving = this.isMoving();

        if (moving && gunner == null) {
            // 收炮：解除炮塔锁定，射击方向转回车身前向
            this.setLockTurret(false);
            this.setShootVec(Vec3.directionFromRotation(0, this.getYRot()).toVector3f());
        } else if (!moving && this.wasMoving && hasMission()) {
            // 刚停车：有目标坐标 → 自动转向目标坐标
            this.resetTarget("Main");
        }

        // Updated after both branches so the next tick can see the moving-to-stopped transition;
        // the stop branch therefore fires once per stop, not on every idle tick.
        this.wasMoving = moving;
    }

    private boolean hasMission() {
        // 目标坐标不在原点即视为有任务
        BlockPos pos = this.getTargetPos();
        // Only X and Z are tested, so a target at (0, 64, 0) still counts as no mission.
        return pos.getX() != 0 || pos.getZ() != 0;
    }

    // =========================================================
    //  射击动画 —— 客户端侧：每发弹 = 主身炮动画 + 对应编号弹仓动画
    // =========================================================

    @Override
    public void vehicleShoot(@Nullable LivingEntity living, @NotNull String weaponName,
                             @Nullable UUID misSileID, @Nullable Vec3 tarPos) {
        beforeShoot(living, weaponName);
        super.vehicleShoot(living, weaponName, misSileID, tarPos);
    }

    public void playClientShot(int fireIndex) {
        var ctx = animContext();
        if (ctx == null) return;

        playClip(ctx, SHOOT_ANIM, AnimationPlayType.PLAY_ONCE_STOP);
        // fireIndex is zero-based while silo clips are numbered 1 to 8, so index 0 maps to silo1;
        // indices outside 0..7 play only the barrel clip.
        int silo = fireIndex + 1;
        if (silo >= 1 && silo <= 8) {
            // The silo clip uses PLAY_ONCE_HOLD and is stopped only later, by tickSiloReload when
            // ammo rises.
            playClip(ctx, SILO_ANIM_PREFIX + silo, AnimationPlayType.PLAY_ONCE_HOLD);
        }
    }

    // =========================================================
    //  弹仓装填 —— 客户端侧：弹药数增加时关全部弹仓门
    // =========================================================

    private void tickSiloReload() {
        // 从 GunData 读取当前弹药数
        var gun = this.getGunData("Main");
        // Missing gun data reads as 0, so the first real reading above zero counts as a reload.
        int ammo = gun == null ? 0 : gun.ammo.get();

        // clientAmmo starts at -1, so the first reading only seeds the baseline; e.g. going from 2
        // to 3 rounds stops all eight silo clips, while a drop from firing does nothing here.
        if (clientAmmo >= 0 && ammo > clientAmmo) {
            // 补弹 → 8 个弹仓门一起关（停止发射动画）
            var ctx = animContext();
            if (ctx != null) {
                for (int i = 1; i <= 8; i++) {
                    ctx.stopAnimation(resolveClip(ctx, SILO_ANIM_PREFIX + i), 2);
                }
            }
        }
        clientAmmo = ammo;
    }

    // ================= 动画工具 =================

    @Nullable
    private VehicleAnimationContext<?> animContext() {
        var anim = this.getAnim();
        return anim == null ? null : anim.getContext();
    }

    private void playClip(VehicleAnimationContext<?> ctx, String key, AnimationPlayType type) {
        ctx.playAnimation(resolveClip(ctx, key), type, 0);
    }

    // 动画名可能带或不带 "animation." 前缀，优先使用存在的那个
    private String resolveClip(VehicleAnimationContext<?> ctx, String key) {
        var clips = ctx.getAnimations();
        // Every caller passes a key starting with "animation.", which the fixed-length substring
        // relies on; e.g. "animation.thundart.shoot" is tried first, then "thundart.shoot", and if
        // neither exists the original key is returned.
        if (clips.containsKey(key)) return key;
        String bare = key.substring("animation.".length());
        return clips.containsKey(bare) ? bare : key;
    }
}

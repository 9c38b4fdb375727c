/*
 * Gives a MambaEntity variant with four silos its own values for the three timing and length
 * hooks. On the client it drives one lid clip per silo from the main gun's ammo count.
 * tickSiloLids keeps the last seen count: a rise stops all lid clips, and a drop plays the clip
 * for each silo numbered above the new count, up to the old one.
 */
package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.client.animation.AnimationPlayType;
import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationContext;
import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationInstance;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class VlMicaEntity extends MambaEntity {
    private static final int SILOS = 4;

    // 客户端侧：上一帧看到的主炮弹药数量
    private int clientAmmo = -1;

    public VlMicaEntity(EntityType<? extends VlMicaEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected int stabTicks() {
        // At 20 ticks per second, this yields 60, and deployTicks yields 80.
        return (int) (20 * 3.0);
    }

    @Override
    protected int deployTicks() {
        return (int) (20 * 4.0);
    }

    @Override
    protected double siloLength() {
        return 3.7;
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (this.level().isClientSide) tickSiloLids();
    }

    private void tickSiloLids() {
        var gun = this.getGunData("Main");
        // Missing gun data counts as a full load of SILOS, so no lids open.
        int ammo = gun == null ? SILOS : gun.ammo.get();
        // The first reading only seeds the baseline.
        if (clientAmmo < 0) {
            clientAmmo = ammo;
            return;
        }
        if (ammo == clientAmmo) return;

        VehicleAnimationInstance<?> anim = this.getAnim();
        VehicleAnimationContext<?> ctx = anim == null ? null : anim.getContext();
        // Returning here leaves clientAmmo unchanged, so the change is applied once a context
        // exists.
        if (ctx == null) return;

        for (int i = 1; i <= SILOS; i++) {
            if (ammo > clientAmmo) {
                ctx.stopAnimation("fire-silo" + i, 2);
            } else if (ammo < i && i <= clientAmmo) {
                ctx.playAnimation("fire-silo" + i, AnimationPlayType.PLAY_ONCE_HOLD, 0);
            }
        }
        clientAmmo = ammo;
    }
}

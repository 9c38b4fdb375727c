package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.client.animation.AnimationPlayType;
import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationContext;
import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationInstance;
import com.atsuishio.superbwarfare.data.gun.GunData;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Serval variant with two Mistral tubes. Client-side, the silo animations follow the
 * weapon's ammo count:
 * <ul>
 *   <li>ammo dropping from 2 plays silo 1's shoot animation;</li>
 *   <li>ammo dropping from 1 plays silo 2's shoot animation;</li>
 *   <li>any increase (a reload) stops both silo animations.</li>
 * </ul>
 */
public class ServalDsaEntity extends ServalEntity {

    private static final String MISSILE = "Mistral";
    private static final int TUBES = 2;

    /**
     * -1 means no ammo reading yet, so the first reading never plays a clip.
     */
    private int clientAmmo = -1;

    public ServalDsaEntity(EntityType<? extends ServalDsaEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (level().isClientSide) {
            tickSilos();
        }
    }

    private void tickSilos() {
        GunData gun = this.getGunData(MISSILE);
        // Missing gun data counts as 0 ammo.
        int ammo = gun == null ? 0 : gun.ammo.get();

        int last = this.clientAmmo;
        // Ammo is recorded before the context check, so a change seen while no context exists
        // plays nothing later.
        this.clientAmmo = ammo;
        if (last < 0 || ammo == last) return; // first sync, or nothing fired/reloaded

        VehicleAnimationInstance<?> instance = this.getAnim();
        VehicleAnimationContext<?> ctx = instance == null ? null : instance.getContext();
        if (ctx == null) return;

        if (ammo < last) {
            // Only a drop from 2 or 1 maps to a silo. A drop from 2 straight to 0 plays only silo
            // 1.
            int silo = TUBES + 1 - last; // last=2 -> silo 1, last=1 -> silo 2
            // Any other starting count, such as 3, gives a silo outside 1..2 and plays nothing.
            if (silo >= 1 && silo <= TUBES) {
                ctx.playAnimation("animation.silo" + silo + ".shoot", AnimationPlayType.PLAY_ONCE_HOLD, 0);
            }
        } else {
            // ammo went up (reload): reset both silos
            for (int i = 1; i <= TUBES; i++) {
                // Stops the shoot clips with a blend of 2.
                ctx.stopAnimation("animation.silo" + i + ".shoot", 2);
            }
        }
    }
}

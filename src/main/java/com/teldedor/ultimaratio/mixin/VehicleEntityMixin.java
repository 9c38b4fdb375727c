/*
 * Filters the client messages that VehicleEntity's base tick shows to players. This Redirect has
 * no ordinal, so every displayClientMessage call in that method passes through the check. The
 * check drops the need-ammo tip only for a Vsr700Entity and only while that player has its laser
 * selected. Every other message, and every other vehicle, is shown as before.
 */
package com.teldedor.ultimaratio.mixin;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.teldedor.ultimaratio.entity.Vsr700Entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * VSR 에서 레이저가 선택된 동안엔 SBW 의 탄약 부족 안내("tips.superbwarfare.need.ammo")를
 * 띄우지 않는다. 그 밖의 메시지와 다른 탈것은 그대로 출력한다.
 */
@Mixin(value = VehicleEntity.class, remap = false)
public abstract class VehicleEntityMixin {

    @Redirect(method = {"baseTick", "m_6075_"}, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/player/Player;displayClientMessage(Lnet/minecraft/network/chat/Component;Z)V",
            remap = true))
    private void ultimaratio$noLaserAmmoWarning(Player player, Component message, boolean actionBar) {
        // The cast through Object is needed because the mixin class is not a Vsr700Entity at
        // compile time. The tests short-circuit, so the translation key is read only for VSR
        // instances, and isLaserSelected is called only for the ammo tip.
        if ((Object) this instanceof Vsr700Entity vsr
                && message.getContents() instanceof TranslatableContents contents
                && contents.getKey().equals("tips.superbwarfare.need.ammo")
                && vsr.isLaserSelected(player)) {
            return;
        }
        player.displayClientMessage(message, actionBar);
    }
}

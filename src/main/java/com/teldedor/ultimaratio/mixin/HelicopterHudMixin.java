/*
 * Replaces two reads inside HelicopterHud.render: each getCameraType call and each read of the
 * static zoomVehicle field. Both depend on whether Vsr700Entity.clientPiloted is non-null.
 */
package com.teldedor.ultimaratio.mixin;

import com.atsuishio.superbwarfare.client.overlay.weapon.HelicopterHud;
import com.atsuishio.superbwarfare.event.ClientEventHandler;
import com.teldedor.ultimaratio.entity.Vsr700Entity;

import net.minecraft.client.CameraType;
import net.minecraft.client.Options;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * While piloting a drone, the helicopter HUD is drawn as in third person and without the
 * zoom view.
 */
@Mixin(value = HelicopterHud.class, remap = false)
public abstract class HelicopterHudMixin {

    /**
     * Every getCameraType call in render is redirected, so any branch that checks it sees
     * third-person back while piloting. remap = true is needed because Options is a game class.
     */
    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Options;getCameraType()Lnet/minecraft/client/CameraType;", remap = true))
    private CameraType ultimaratio$thirdPersonHud(Options options) {
        return Vsr700Entity.clientPiloted != null ? CameraType.THIRD_PERSON_BACK : options.getCameraType();
    }

    @Redirect(method = "render", at = @At(value = "FIELD", target = "Lcom/atsuishio/superbwarfare/event/ClientEventHandler;zoomVehicle:Z", opcode = Opcodes.GETSTATIC))
    private boolean ultimaratio$noZoomHud() {
        // Always false while piloting; otherwise the real zoomVehicle value is returned.
        return Vsr700Entity.clientPiloted == null && ClientEventHandler.zoomVehicle;
    }

}

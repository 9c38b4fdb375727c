package com.teldedor.ultimaratio.mixin;

import com.atsuishio.superbwarfare.client.sound.VehicleSoundInstance;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.teldedor.ultimaratio.entity.Vsr700Entity;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Quiets a VSR-700's engine as the camera moves away from it. The drone the local player is
 * piloting keeps its full volume.
 */
@Mixin(value = VehicleSoundInstance.EngineSound.class, remap = false)
public abstract class EngineSoundMixin {

    @Inject(method = {"getVolume", "m_7769_"}, at = @At("RETURN"), cancellable = true)
    private void ultimaratio$vsrQuiet(VehicleEntity vehicle, CallbackInfoReturnable<Float> cir) {
        // Other vehicles, and the drone being piloted, keep their stock volume.
        if (!(vehicle instanceof Vsr700Entity) || vehicle == Vsr700Entity.clientPiloted) {
            return;
        }

        // Distance is measured from the camera, not from the player.
        double distance = Minecraft.getInstance().gameRenderer.getMainCamera()
                .getPosition().distanceTo(vehicle.position());
        // full volume within 3 blocks, fading to a tenth at 8 blocks
        float fade = (float) Mth.lerp(Mth.clamp((distance - 3.0) / 5.0, 0.0, 1.0), 1.0, 0.1);
        // Scaling the stock result keeps any stock volume changes in effect.
        cir.setReturnValue(cir.getReturnValue() * fade);
    }
}

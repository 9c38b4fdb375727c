package com.teldedor.ultimaratio.mixin;

import com.teldedor.ultimaratio.entity.Vsr700Entity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-side tweaks while the local player pilots a drone.
 */
@Mixin(Entity.class)
public abstract class EntityVehicleMixin {

    /** While piloting, entities render up to the full render distance. */
    @Inject(method = "shouldRenderAtSqrDistance", at = @At("HEAD"), cancellable = true)
    private void ultimaratio$farRender(double distanceSqr, CallbackInfoReturnable<Boolean> cir) {
        if (Vsr700Entity.clientPiloted != null) {
            // Render distance is in chunks of 16 blocks; 12 chunks give 192 blocks, compared
            // squared as 36864.
            double range = Minecraft.getInstance().options.getEffectiveRenderDistance() * 16.0;
            // Beyond that range the stock distance check still decides.
            if (distanceSqr < range * range) {
                cir.setReturnValue(true);
            }
        }
    }

    /**
     * The pilot reports the piloted drone as its vehicle, except while the pilot's body is
     * being rendered or passengers are being ticked.
     */
    @Inject(method = "getVehicle", at = @At("HEAD"), cancellable = true)
    private void ultimaratio$remoteVehicle(CallbackInfoReturnable<Entity> cir) {
        Vsr700Entity drone = Vsr700Entity.clientPiloted;
        // Body rendering and passenger ticking must see the pilot's real vehicle, so the
        // substitution is skipped while either is in progress.
        if (drone == null || Vsr700Entity.clientRenderingPilotBody
                    || Vsr700Entity.clientTickingPassenger != 0) {
            return;
        }

        // The identity check limits this to the pilot entity; every other entity keeps its own
        // vehicle.
        if ((Object) this == Vsr700Entity.clientPilot) {
            cir.setReturnValue(drone);
        }
    }
}

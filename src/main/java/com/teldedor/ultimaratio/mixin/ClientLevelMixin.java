package com.teldedor.ultimaratio.mixin;

import com.teldedor.ultimaratio.entity.Vsr700Entity;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Counts nested passenger ticks on the client, so that the drone does not stand in for the
 * pilot's vehicle while passengers are being ticked (see EntityVehicleMixin).
 */
@Mixin(ClientLevel.class)
public abstract class ClientLevelMixin {

    @Inject(method = "tickPassenger", at = @At("HEAD"))
    private void ultimaratio$enterPassengerTick(Entity vehicle, Entity passenger, CallbackInfo ci) {
        // Nested passenger ticks raise the count once per level. A non-zero value means some
        // passenger tick is in progress.
        Vsr700Entity.clientTickingPassenger++;
    }

    @Inject(method = "tickPassenger", at = @At("RETURN"))
    private void ultimaratio$leavePassengerTick(Entity vehicle, Entity passenger, CallbackInfo ci) {
        // Each level's return lowers the count by one, which pairs it with the increment at HEAD.
        Vsr700Entity.clientTickingPassenger--;
    }
}

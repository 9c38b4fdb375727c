/*
 * Hooks the start of Entity.getPassengers for every entity. Only an Mq9ReaperEntity whose
 * isPassengerStandIn is true gets standInPassengers as its result. All other entities run the
 * normal method.
 */
package com.teldedor.ultimaratio.mixin;

import com.teldedor.ultimaratio.entity.Mq9ReaperEntity;

import java.util.List;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While an MQ-9 uses stand-in passengers, {@code getPassengers} returns those instead.
 */
@Mixin(Entity.class)
public abstract class EntityPassengersMixin {

    @Inject(method = "getPassengers", at = @At("HEAD"), cancellable = true)
    private void ultimaratio$planeStandIn(CallbackInfoReturnable<List<Entity>> cir) {
        // The cast through Object is needed because the compiler does not see the mixin class as
        // an Entity subtype.
        if (((Object) this instanceof Mq9ReaperEntity plane) && plane.isPassengerStandIn()) {
            cir.setReturnValue(plane.standInPassengers());
        }
    }
}

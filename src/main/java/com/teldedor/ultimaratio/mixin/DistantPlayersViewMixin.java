/*
 * Applies to two named classes. Inside basicCheck, distanceToSqr calls are wrapped; inside
 * calcPositions, getEyePosition calls are wrapped. In both, any ServerPlayer argument is swapped
 * for VsrRemote.viewEntity of that player before the original call runs. require = 0 means a class
 * without one of these methods is not an error.
 */
package com.teldedor.ultimaratio.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.teldedor.ultimaratio.event.VsrRemote;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * The distant-players visibility checks measure distance and eye position of players; for a
 * player flying a drone, the player's view entity is used instead.
 */
@Pseudo
@Mixin(targets = {
        "com.onewhohears.distant_players.common.core.DPServerManager",
        "com.onewhohears.onewholibs.common.core.DistantVisibleManager$VisibleData"
}, remap = false)
public abstract class DistantPlayersViewMixin {

    @Unique
    private static Entity ultimaratio$view(Entity e) {
        // Non-player entities pass through unchanged. For a ServerPlayer, the result is whatever
        // VsrRemote.viewEntity returns.
        return (e instanceof ServerPlayer p) ? VsrRemote.viewEntity(p) : e;
    }

    @WrapOperation(method = "basicCheck", require = 0, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;distanceToSqr(Lnet/minecraft/world/entity/Entity;)D"))
    private static double ultimaratio$viewDistance(Entity self, Entity other,
            Operation<Double> original) {
        // Both operands are swapped, so the distance between two drone pilots is measured between
        // their view entities.
        return original.call(ultimaratio$view(self), ultimaratio$view(other));
    }

    @WrapOperation(method = "calcPositions", require = 0, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;getEyePosition()Lnet/minecraft/world/phys/Vec3;"))
    private static Vec3 ultimaratio$viewEye(Entity entity,
            Operation<Vec3> original) {
        // Only the receiver changes, and the original getEyePosition then runs on the view entity.
        return original.call(ultimaratio$view(entity));
    }
}

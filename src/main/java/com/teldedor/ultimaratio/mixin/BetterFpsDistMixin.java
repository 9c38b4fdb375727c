/*
 * Rewrites the first three double arguments of adjustedDistance as it starts. When
 * Vsr700Entity.clientPiloted is set, they become the drone's coordinates; otherwise they pass
 * through unchanged. @Pseudo lets the game load even when the target class is absent.
 */
package com.teldedor.ultimaratio.mixin;

import com.teldedor.ultimaratio.entity.Vsr700Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * BetterFPSDist culls entity rendering against the player's position. While piloting the
 * drone, the drone's position is used instead.
 */
@Pseudo
@Mixin(targets = "com.betterfpsdist.event.ClientEventHandler", remap = false)
public abstract class BetterFpsDistMixin {

    /**
     * The descriptor lists three ints and then three doubles. Ordinals count only arguments of the
     * handler's type, so 0, 1 and 2 pick the X, Y and Z doubles.
     */
    private static final String ULTIMARATIO$ADJUSTED_DISTANCE = "adjustedDistance(IIIDDD)D";

    @ModifyVariable(method = ULTIMARATIO$ADJUSTED_DISTANCE, at = @At("HEAD"),
            argsOnly = true, ordinal = 0)
    private static double ultimaratio$droneX(double playerX) {
        // A null field means no drone is being piloted, and the player's coordinate is kept.
        Vsr700Entity drone = Vsr700Entity.clientPiloted;
        return drone != null ? drone.getX() : playerX;
    }

    @ModifyVariable(method = ULTIMARATIO$ADJUSTED_DISTANCE, at = @At("HEAD"),
            argsOnly = true, ordinal = 1)
    private static double ultimaratio$droneY(double playerY) {
        Vsr700Entity drone = Vsr700Entity.clientPiloted;
        return drone != null ? drone.getY() : playerY;
    }

    @ModifyVariable(method = ULTIMARATIO$ADJUSTED_DISTANCE, at = @At("HEAD"),
            argsOnly = true, ordinal = 2)
    private static double ultimaratio$droneZ(double playerZ) {
        Vsr700Entity drone = Vsr700Entity.clientPiloted;
        return drone != null ? drone.getZ() : playerZ;
    }
}

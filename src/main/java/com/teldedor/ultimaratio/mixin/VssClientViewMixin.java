/*
 * Makes the VSS client's LOD request code and far-player code measure from the piloted VSR instead
 * of the local player. Each wrapped coordinate getter on LocalPlayer reads
 * Vsr700Entity.clientPiloted and returns the drone's coordinate when that field is set. Otherwise
 * it calls the original getter. No state is kept here, so setting or clearing that static field
 * switches the view origin on the next call. Pseudo lets the mixin apply even though the target
 * classes are named only as strings.
 */
package com.teldedor.ultimaratio.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.teldedor.ultimaratio.entity.Vsr700Entity;

import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * VSS 클라이언트 쪽이 LocalPlayer 좌표를 읽는 곳에서, 클라이언트가 VSR 을 조종 중이면
 * 그 VSR 좌표를 대신 돌려준다. 대상 메서드가 없을 수 있어 require=0.
 */
@Pseudo
@Mixin(targets = {"dev.xantha.vss.networking.client.LodRequestManager",
        "dev.xantha.vss.networking.client.FarPlayerClientRenderer$FarPlayerState"},
        remap = false)
public abstract class VssClientViewMixin {

    // These targets use the names that 1.21.1 runs with, as remapping is off. They match the block
    // getters that the wrappers return in their place.
    private static final String GET_X = "Lnet/minecraft/client/player/LocalPlayer;getBlockX()I";
    private static final String GET_Z = "Lnet/minecraft/client/player/LocalPlayer;getBlockZ()I";

    // Both block wrappers share one list of methods. With require = 0, a listed method that lacks
    // the call, or does not exist in one of the two target classes, is skipped instead of failing
    // the load.
    @WrapOperation(method = {"tick", "scanAndSend", "resumeGenerationCandidatesNearPlayer",
            "shouldPromoteNotGeneratedToGeneration", "isWithinCurrentLodWindow"},
            at = @At(value = "INVOKE", target = GET_X), require = 0)
    private static int ultimaratio$viewBlockX(LocalPlayer player, Operation<Integer> original) {
        // Reading the field once into a local keeps the null check and the getter on the same
        // object, even if the field changes between the two steps.
        Vsr700Entity pilotedByClient = Vsr700Entity.clientPiloted;
        return pilotedByClient != null ? pilotedByClient.getBlockX() : original.call(player);
    }

    @WrapOperation(method = {"tick", "scanAndSend", "resumeGenerationCandidatesNearPlayer",
            "shouldPromoteNotGeneratedToGeneration", "isWithinCurrentLodWindow"},
            at = @At(value = "INVOKE", target = GET_Z), require = 0)
    private static int ultimaratio$viewBlockZ(LocalPlayer player, Operation<Integer> original) {
        Vsr700Entity pilotedByClient = Vsr700Entity.clientPiloted;
        return pilotedByClient != null ? pilotedByClient.getBlockZ() : original.call(player);
    }

    // Only the handoff-range check reads exact double positions; the other wrapped methods use
    // block coordinates. So the X and Z wrappers here must follow the same clientPiloted rule for
    // both kinds to agree.
    @WrapOperation(method = "isInsideVanillaHandoffRange", require = 0,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;getX()D"))
    private static double ultimaratio$viewX(LocalPlayer player, Operation<Double> original) {
        Vsr700Entity pilotedByClient = Vsr700Entity.clientPiloted;
        return pilotedByClient != null ? pilotedByClient.getX() : original.call(player);
    }

    @WrapOperation(method = "isInsideVanillaHandoffRange", require = 0,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;getZ()D"))
    private static double ultimaratio$viewZ(LocalPlayer player, Operation<Double> original) {
        Vsr700Entity pilotedByClient = Vsr700Entity.clientPiloted;
        return pilotedByClient != null ? pilotedByClient.getZ() : original.call(player);
    }
}

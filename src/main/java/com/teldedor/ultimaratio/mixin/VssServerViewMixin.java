/*
 * Moves the view origin of the VSS server's column requests, sending, dirty-column broadcast,
 * generation, preloading and far-player indexing to the entity that VsrRemote.viewEntity returns
 * for a player. Each wrapped getBlockX, getBlockZ, getX or getZ call on ServerPlayer is answered
 * from that entity instead. The distance and window checks in those methods then share one point.
 * The method names cover every listed class at once, and require = 0 skips any pairing where a
 * method or call is absent.
 */
package com.teldedor.ultimaratio.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.teldedor.ultimaratio.event.VsrRemote;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * VSS 서버 쪽이 ServerPlayer 좌표를 읽는 곳을 {@link VsrRemote#viewEntity} 의 좌표로 바꾼다.
 * 대상 모드가 없으면 `@Pseudo` 로 무시되고, 메서드 단위 require=0 으로 개별 주입 실패도 허용한다.
 */
@Pseudo
@Mixin(targets = {
        "dev.xantha.vss.networking.server.VSSServerNetworking",
        "dev.xantha.vss.networking.server.request.ColumnRequestBatchHandler",
        "dev.xantha.vss.networking.server.sending.QueuedColumnSender",
        "dev.xantha.vss.networking.server.dirty.DirtyColumnBroadcaster",
        "dev.xantha.vss.networking.server.generation.ChunkGenerationService",
        "dev.xantha.vss.networking.server.generation.ChunkGenerationService$PlayerGenerationView",
        "dev.xantha.vss.networking.server.preload.ExistingColumnPreloader",
        "dev.xantha.vss.networking.server.broadcast.FarPlayerBroadcaster$PlayerSpatialIndex",
        "dev.xantha.vss.networking.server.broadcast.FarPlayerBroadcaster"
}, remap = false)
public abstract class VssServerViewMixin {

    // The block X and Z getters, by the names that 1.21.1 runs with; remapping is off.
    private static final String GET_X = "Lnet/minecraft/server/level/ServerPlayer;getBlockX()I";
    private static final String GET_Z = "Lnet/minecraft/server/level/ServerPlayer;getBlockZ()I";

    @WrapOperation(method = {"isColumnStillRelevant", "queueColumn", "isWithinRequestDistance", "flush",
            "filterColumnsForPlayer", "isStale", "from", "submitRegionScan", "updateWindow", "flushColumns",
            "schedule", "candidates"},
            require = 0, at = @At(value = "INVOKE", target = GET_X))
    private static int ultimaratio$viewBlockX(ServerPlayer player, Operation<Integer> original) {
        // The original operation is never called. The result depends entirely on viewEntity, and
        // its return value is used without a null check, so it must return an entity for every
        // player that reaches these methods.
        return VsrRemote.viewEntity(player).getBlockX();
    }

    @WrapOperation(method = {"isColumnStillRelevant", "queueColumn", "isWithinRequestDistance", "flush",
            "filterColumnsForPlayer", "isStale", "from", "submitRegionScan", "updateWindow", "flushColumns",
            "schedule", "candidates"},
            require = 0, at = @At(value = "INVOKE", target = GET_Z))
    private static int ultimaratio$viewBlockZ(ServerPlayer player, Operation<Integer> original) {
        // This mirrors the X wrapper, so a column window is built from a single entity's X and Z
        // rather than mixing drone and player axes.
        return VsrRemote.viewEntity(player).getBlockZ();
    }

    /** horizontalDistanceSqr 안 두 번째(ordinal 1) getX/getZ 호출만 시선 엔티티 좌표로 바꾼다. */
    @WrapOperation(method = "horizontalDistanceSqr", require = 0,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;getX()D", ordinal = 1))
    private static double ultimaratio$viewerX(ServerPlayer viewer, Operation<Double> original) {
        // Ordinal 1 selects only the second getX call in the method. The first call still returns
        // the real player position, so only one operand of the distance is moved.
        return VsrRemote.viewEntity(viewer).getX();
    }

    // This uses the same ordinal as the X wrapper, so the moved X and Z come from the same call
    // pair and the distance stays consistent.
    @WrapOperation(method = "horizontalDistanceSqr", require = 0,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;getZ()D", ordinal = 1))
    private static double ultimaratio$viewerZ(ServerPlayer viewer, Operation<Double> original) {
        return VsrRemote.viewEntity(viewer).getZ();
    }
}

/*
 * After each RadarScanner.scan returns, its hostile ids are passed to RadarPicture.report with the
 * level and the config's owner. The scan result itself is not modified.
 */
package com.teldedor.ultimaratio.mixin;

import com.atsuishio.superbwarfare.tools.RadarScanner;
import com.teldedor.ultimaratio.entity.RadarPicture;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reports the hostile ids of every radar scan to {@link RadarPicture} for the scan's owner.
 */
@Mixin(value = RadarScanner.class, remap = false)
public abstract class RadarScannerMixin {

    @Inject(method = "scan", at = @At("RETURN"), remap = false)
    private void ultimaratio$shareMissiles(
            ServerLevel level,
            RadarScanner.RadarConfig config,
            CallbackInfoReturnable<RadarScanner.ScanResult> cir
    ) {
        // RETURN injects before every return instruction of scan, so scans that return early are
        // reported too.
        RadarPicture.report(level, config.getOwner(), cir.getReturnValue().getHostileIds());
    }
}

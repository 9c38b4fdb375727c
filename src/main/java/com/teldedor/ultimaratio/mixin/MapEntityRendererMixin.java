/*
 * Cancels MapEntityRenderer.drawFilledSector as it starts and hands the same centre, radius, start
 * angle and sweep to RadarCone.draw. Every filled sector on the map is therefore drawn by
 * RadarCone.
 */
package com.teldedor.ultimaratio.mixin;

import com.atsuishio.superbwarfare.client.map.MapEntityRenderer;
import com.teldedor.ultimaratio.client.RadarCone;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the map's filled sectors with {@link RadarCone} instead of the stock routine.
 */
@Mixin(MapEntityRenderer.class)
public class MapEntityRendererMixin {

    @Inject(method = "drawFilledSector", at = @At("HEAD"), cancellable = true, remap = false)
    private void ultimaratio$drawCone(
            GuiGraphics graphics, float cx, float cy, float radius, float startDeg, float sweepDeg, CallbackInfo ci
    ) {
        // The arguments are forwarded unchanged, so RadarCone.draw receives the angles in the same
        // degree units.
        RadarCone.draw(graphics, cx, cy, radius, startDeg, sweepDeg);
        ci.cancel();
    }
}

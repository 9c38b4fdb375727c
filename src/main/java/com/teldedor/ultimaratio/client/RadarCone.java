/*
 * Draws a translucent green circular wedge on the GUI, centred at (cx, cy), beginning at startDeg
 * and spanning sweepDeg. Because GUI y grows downward, larger angles turn clockwise on screen.
 */
package com.teldedor.ultimaratio.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;

public final class RadarCone {
    private RadarCone() {}

    public static void draw(GuiGraphics g, float cx, float cy, float radius,
                            float startDeg, float sweepDeg) {
        // Wedges that are too small or empty return before any render state is touched.
        if (radius < 2.0f || sweepDeg <= 0f) return;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::getPositionShader);
        RenderSystem.setShaderColor(0.0f, 1.0f, 0.0f, 0.20f);

        PoseStack pose = g.pose();
        pose.pushPose();
        pose.translate(cx, cy, 0f);
        Matrix4f m = pose.last().pose();

        // Uses one segment per 30 units of arc length, clamped to 3..12. For example, a 90 degree
        // sweep at radius 100 gives 157/30, so 5 segments.
        int steps = Math.max(3, Math.min(12, (int)(sweepDeg / 180f * (float) Math.PI * radius / 30f)));

        BufferBuilder buf = Tesselator.getInstance()
                .begin(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.POSITION);
        // Each step emits a rim vertex and then the centre, so the strip's triangles fan out from
        // the centre across steps+1 rim points.
        for (int i = 0; i <= steps; i++) {
            double deg = startDeg + sweepDeg * i / steps;
            double rad = Math.toRadians(deg);
            buf.addVertex(m, (float)(Math.cos(rad) * radius),
                             (float)(Math.sin(rad) * radius), 0f);
            buf.addVertex(m, 0f, 0f, 0f);
        }
        BufferUploader.drawWithShader(buf.buildOrThrow());
        pose.popPose();

        // Shader colour is global state and is set back to white here.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }
}

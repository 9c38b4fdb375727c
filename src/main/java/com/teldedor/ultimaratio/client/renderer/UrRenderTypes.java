/*
 * Builds the render types used for vehicle glass and afterburner plumes, subclassing RenderType
 * only to reach its protected state shards. GLASS and GLASS_POLY memoize one type per texture, so
 * repeated lookups reuse the same instance; both delegate to glass() and differ only in name and
 * layering. AFTERBURNER is a single shared type using position-and-colour vertices with the
 * lightning shader and blending, a larger buffer than the glass types, and no outline.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Custom render types for the vehicle glazing and afterburner effects.
 */
public class UrRenderTypes extends RenderType {
    /**
     * The subclass must declare a constructor that matches RenderType's; keeping it private stops
     * outside code from creating instances.
     */
    private UrRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    /** Translucent, double-sided entity type per texture; writes colour
     *  only, so glass does not hide what lies behind it in depth. */
    public static final Function<ResourceLocation, RenderType> GLASS =
            Util.memoize(texture -> glass("ultimaratio_glass", texture, NO_LAYERING));

    /** GLASS with a polygon offset, for a second pass over the same faces. */
    public static final Function<ResourceLocation, RenderType> GLASS_POLY =
            Util.memoize(texture -> glass("ultimaratio_glass_poly", texture, POLYGON_OFFSET_LAYERING));

    /**
     * The texture shard's two false flags turn off blur and mipmapping. COLOR_WRITE skips depth
     * writes, and both faces are drawn.
     */
    private static RenderType glass(String name, ResourceLocation texture, LayeringStateShard layering) {
        // Passing true for sortOnUpload sorts translucent quads by depth before upload, so panes
        // behind one another blend in order. createCompositeState(true) lets the glass take part
        // in entity outlines.
        return RenderType.create(name,
                    DefaultVertexFormat.NEW_ENTITY,
                    VertexFormat.Mode.QUADS,
                    256, true, true,
                    RenderType.CompositeState.builder()
                            .setShaderState(RENDERTYPE_ENTITY_TRANSLUCENT_SHADER)
                            .setTextureState(new RenderStateShard.TextureStateShard(texture, false, false))
                            .setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                            .setCullState(NO_CULL)
                            .setLightmapState(LIGHTMAP)
                            .setOverlayState(OVERLAY)
                            .setLayeringState(layering)
                            .setWriteMaskState(COLOR_WRITE)
                            .createCompositeState(true));
    }

    /** Additively blended, untextured colour quads for the afterburner plumes. */
    public static final RenderType AFTERBURNER = RenderType.create("ultimaratio_afterburner",
            DefaultVertexFormat.POSITION_COLOR,
            VertexFormat.Mode.QUADS,
            8192, false, true,
            RenderType.CompositeState.builder()
                    .setShaderState(RENDERTYPE_LIGHTNING_SHADER)
                    .setTransparencyState(LIGHTNING_TRANSPARENCY)
                    .setCullState(NO_CULL)
                    .setWriteMaskState(COLOR_WRITE)
                    .createCompositeState(false));
}

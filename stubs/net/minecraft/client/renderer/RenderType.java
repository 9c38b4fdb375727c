// Stand-in for Minecraft's RenderType (host game): a named render type with its state; nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private CompositeState state;

    /**
     * Format, mode, buffer size and the crumbling and sorting flags are dropped here, while
     * Minecraft keeps them to build and sort the buffer.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        RenderType type = new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
        type.state = state;
        return type;
    }

    /**
     * Builds a new type on each call here, whereas Minecraft caches one per texture, so two calls
     * with one texture give distinct objects.
     */
    public static RenderType entityTranslucent(ResourceLocation texture) {
        return entity("entity_translucent", texture);
    }

    public static RenderType entityCutout(ResourceLocation texture) {
        return entity("entity_cutout", texture);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return entity("entity_cutout_no_cull", texture);
    }

    /**
     * Only the texture state is set here; Minecraft's entity types also set shader, transparency,
     * cull, lightmap and overlay states.
     */
    private static RenderType entity(String name, ResourceLocation texture) {
        return create(name, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, false,
                CompositeState.builder().setTextureState(new TextureStateShard(texture, false, false))
                        .createCompositeState(true));
    }

    /** The texture this type draws with, or null when it has none. */
    public ResourceLocation texture() {
        return state == null || state.textureState == null ? null : state.textureState.texture();
    }

    public static final class CompositeState {
        final ShaderStateShard shaderState;
        final TextureStateShard textureState;
        final TransparencyStateShard transparencyState;
        final CullStateShard cullState;
        final LightmapStateShard lightmapState;
        final OverlayStateShard overlayState;
        final WriteMaskStateShard writeMaskState;
        final boolean outline;

        /**
         * The builder's layering state is not copied here, unlike Minecraft, whose composite state
         * keeps it.
         */
        CompositeState(CompositeStateBuilder b, boolean outline) {
            this.shaderState = b.shaderState;
            this.textureState = b.textureState;
            this.transparencyState = b.transparencyState;
            this.cullState = b.cullState;
            this.lightmapState = b.lightmapState;
            this.overlayState = b.overlayState;
            this.writeMaskState = b.writeMaskState;
            this.outline = outline;
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        public static final class CompositeStateBuilder {
            private ShaderStateShard shaderState;
            private TextureStateShard textureState;
            private TransparencyStateShard transparencyState;
            private CullStateShard cullState;
            private LightmapStateShard lightmapState;
            private OverlayStateShard overlayState;
            private WriteMaskStateShard writeMaskState;
            private LayeringStateShard layeringState;

            public CompositeStateBuilder setShaderState(ShaderStateShard shaderState) {
                this.shaderState = shaderState;
                return this;
            }

            public CompositeStateBuilder setTextureState(TextureStateShard textureState) {
                this.textureState = textureState;
                return this;
            }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard transparencyState) {
                this.transparencyState = transparencyState;
                return this;
            }

            public CompositeStateBuilder setCullState(CullStateShard cullState) {
                this.cullState = cullState;
                return this;
            }

            public CompositeStateBuilder setLightmapState(LightmapStateShard lightmapState) {
                this.lightmapState = lightmapState;
                return this;
            }

            public CompositeStateBuilder setOverlayState(OverlayStateShard overlayState) {
                this.overlayState = overlayState;
                return this;
            }

            public CompositeStateBuilder setLayeringState(LayeringStateShard layeringState) {
                this.layeringState = layeringState;
                return this;
            }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard writeMaskState) {
                this.writeMaskState = writeMaskState;
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(this, outline);
            }
        }
    }
}

/*
 * Draws the SCALP EG projectile with the shared basic projectile renderer and supplies only its
 * texture.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.renderer.projectile.BasicProjectileRenderer;
import com.teldedor.ultimaratio.entity.projectile.ScalpEgEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class ScalpEgRenderer extends BasicProjectileRenderer<ScalpEgEntity> {

    /**
     * Resolved once; every ScalpEg entity uses this same texture.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ultimaratio", "textures/bedrock/projectile/scalp_eg.png");

    public ScalpEgRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(ScalpEgEntity entity) {
        // The entity is ignored; the fixed texture is always returned.
        return TEXTURE;
    }
}

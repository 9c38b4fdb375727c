/*
 * Draws the Thundart rocket projectile with the shared basic projectile renderer and supplies only
 * its texture.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.renderer.projectile.BasicProjectileRenderer;
import com.teldedor.ultimaratio.entity.projectile.ThundartRocketEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class ThundartRocketRenderer extends BasicProjectileRenderer<ThundartRocketEntity> {

    /**
     * Resolved once; every Thundart rocket entity uses this same texture.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ultimaratio", "textures/bedrock/projectile/thundart_rocket.png");

    public ThundartRocketRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(ThundartRocketEntity entity) {
        // The entity is ignored; the fixed texture is always returned.
        return TEXTURE;
    }
}

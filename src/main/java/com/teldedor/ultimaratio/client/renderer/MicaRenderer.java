/*
 * Renders this missile with the shared projectile renderer and always returns one fixed texture,
 * whatever the entity's state.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.renderer.projectile.BasicProjectileRenderer;
import com.teldedor.ultimaratio.entity.projectile.MicaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class MicaRenderer extends BasicProjectileRenderer<MicaEntity> {
    /**
     * The texture path is built once, when the class loads, and is shared by every entity this
     * renderer draws.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ultimaratio", "textures/bedrock/projectile/mica.png");

    public MicaRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(MicaEntity entity) {
        return TEXTURE;
    }
}

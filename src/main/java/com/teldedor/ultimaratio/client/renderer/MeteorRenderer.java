/*
 * Draws meteor projectiles through the host's basic projectile renderer. The only thing it
 * overrides is the texture lookup, which ignores the entity.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.renderer.projectile.BasicProjectileRenderer;
import com.teldedor.ultimaratio.entity.projectile.MeteorEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * One fixed png for every MeteorEntity; the model comes from the entity.
 */
public class MeteorRenderer extends BasicProjectileRenderer<MeteorEntity> {
    /**
     * Built once and shared by every meteor drawn.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ultimaratio", "textures/bedrock/projectile/meteor.png");

    public MeteorRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(MeteorEntity entity) {
        // The same location is returned whatever the entity's state.
        return TEXTURE;
    }
}

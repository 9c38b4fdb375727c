/*
 * Renders this missile with the shared projectile renderer and picks the texture from the entity's
 * registered type id, so each entity type drawn by this renderer gets its own texture file.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.renderer.projectile.BasicProjectileRenderer;
import com.teldedor.ultimaratio.entity.projectile.HadesMissileEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class HadesMissileRenderer extends BasicProjectileRenderer<HadesMissileEntity> {
    public HadesMissileRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Client assets are prepared when the renderer is built, before any missile is drawn.
        HadesMissileEntity.ensureClientAssets();
    }

    @Override
    public ResourceLocation getTextureLocation(HadesMissileEntity entity) {
        // Only the path part of the type id is used, always under the ultimaratio namespace. For
        // example, a path p maps to textures/bedrock/projectile/p.png.
        ResourceLocation typeId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        return ResourceLocation.fromNamespaceAndPath("ultimaratio",
                "textures/bedrock/projectile/" + typeId.getPath() + ".png");
    }
}

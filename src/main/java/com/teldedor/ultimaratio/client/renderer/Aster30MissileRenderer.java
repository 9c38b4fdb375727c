/*
 * Renders the missile with the shared projectile renderer and a fixed texture while the entity is
 * the one registered in its level under its own id. Otherwise it draws a cached entity of the
 * registered type superbwarfare:kh_39 at the same pose. That cached entity is rebuilt whenever the
 * level changes.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.renderer.projectile.BasicProjectileRenderer;
import com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.projectile.Aster30MissileEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class Aster30MissileRenderer extends BasicProjectileRenderer<Aster30MissileEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ultimaratio", "textures/bedrock/projectile/aster_30_missile.png");
    /**
     * The cached entity is tied to one level and is replaced when the missile is rendered in a
     * different level. It stays null if the type lookup or creation fails.
     */
    private Entity dummyKh39;

    public Aster30MissileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(Aster30MissileEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The normal path applies only when looking this entity's id up in its own level returns
        // this same instance.
        if (entity.level().getEntity(entity.getId()) == entity) {
            super.render(entity, yaw, partialTick, poseStack, buffer, packedLight);
            return;
        }
        // The cached entity is rebuilt when it is missing, or when it was created for another
        // level, so it never points at an old level.
        if (dummyKh39 == null || dummyKh39.level() != entity.level()) {
            dummyKh39 = EntityType.byString("superbwarfare:kh_39")
                    .map(type -> type.create(entity.level()))
                    .orElse(null);
            if (dummyKh39 != null) {
                // The cached entity starts at tick 1 instead of 0, both in its tick count and, for
                // fast throwable projectiles, in the synced tick.
                dummyKh39.tickCount = 1;
                if (dummyKh39 instanceof FastThrowableProjectile p) p.setSyncedTick(1);
            }
        }
        // If no entity could be created, nothing is drawn. Otherwise it is drawn at zero offset in
        // the current pose, with this missile's yaw and partial tick.
        if (dummyKh39 != null)
            this.entityRenderDispatcher.render(dummyKh39, 0, 0, 0, yaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(Aster30MissileEntity entity) {
        return TEXTURE;
    }
}

package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.ThundartEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Thundart launcher truck: wheels and steering. The turret follows the entity's shoot vector
 * (stowed forward while moving unmanned); the shot and silo clips are the entity's own.
 */
public class ThundartRenderer extends TruckRenderer<ThundartEntity> {
    public ThundartRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void transformCustomModelPart(ThundartEntity entity, VehicleModelInstance instance,
                                         PoseStack poseStack, float entityYaw, float partialTicks) {
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);
        hideBones(instance, "hitboxes", "collision", "dmg");
        driveTruck(entity, instance, partialTicks, 1f, 1f);
    }
}

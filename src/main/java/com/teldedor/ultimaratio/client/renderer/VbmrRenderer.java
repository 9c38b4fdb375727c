/*
 * Poses the VBMR model, which also serves VabPRenderer, each frame. After the base pose, it hides
 * three helper bones and drives the wheels and the steering front axle.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.VbmrEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * VBMR and the Serval family: wheels and steering. The Serval stairs are clips played by
 * ServalEntity.
 */
public class VbmrRenderer extends TruckRenderer<VbmrEntity> {
    public VbmrRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void transformCustomModelPart(VbmrEntity entity, VehicleModelInstance instance,
                                         PoseStack poseStack, float entityYaw, float partialTicks) {
        // Base pose first; the hidden bones and wheel turns are added to it.
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);
        hideBones(instance, "hitboxes", "collision", "dmg");
        // Wheel and steer directions of 1 mean the model's axes match the entity's angles, so
        // nothing is flipped.
        driveTruck(entity, instance, partialTicks, 1f, 1f);
    }
}

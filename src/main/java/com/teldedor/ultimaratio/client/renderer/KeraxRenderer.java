/*
 * Poses the Kerax truck's model each frame. On top of the base pose, it hides the hitbox,
 * collision and damage bones, then turns the wheels and the steering axle.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.KeraxEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Renault Kerax truck: wheels and steering.
 */
public class KeraxRenderer extends TruckRenderer<KeraxEntity> {
    public KeraxRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void transformCustomModelPart(KeraxEntity entity, VehicleModelInstance instance,
                                         PoseStack poseStack, float entityYaw, float partialTicks) {
        // Base pose first; the bone changes below build on it.
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);
        hideBones(instance, "hitboxes", "collision", "dmg");
        // Wheel and steer directions of 1 keep the entity's angles unflipped, so this model's axes
        // turn the same way as the entity.
        driveTruck(entity, instance, partialTicks, 1f, 1f);
    }
}

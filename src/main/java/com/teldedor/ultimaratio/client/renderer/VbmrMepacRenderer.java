/*
 * Poses the VBMR MEPAC model each frame. On top of the base pose, it hides the hitbox, collision
 * and damage bones, then spins the wheels and steers axle 0 through TruckRenderer.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.VbmrMepacEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * VBMR MEPAC mortar carrier: wheels and steering.
 */
public class VbmrMepacRenderer extends TruckRenderer<VbmrMepacEntity> {
    public VbmrMepacRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void transformCustomModelPart(VbmrMepacEntity entity, VehicleModelInstance instance,
                                         PoseStack poseStack, float entityYaw, float partialTicks) {
        // Base pose first, so the bone changes below are not overwritten by it.
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);
        hideBones(instance, "hitboxes", "collision", "dmg");
        // Directions of 1 keep the entity's wheel and rudder angles unflipped on this model.
        driveTruck(entity, instance, partialTicks, 1f, 1f);
    }
}

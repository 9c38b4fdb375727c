/*
 * Poses the Caesar truck's model each frame. After the base renderer's pose, it hides three helper
 * bones, then spins the wheels and steers the front axle through TruckRenderer.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.CaesarEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Caesar howitzer truck: wheels and steering; the gun follows the host's turret.
 */
public class CaesarRenderer extends TruckRenderer<CaesarEntity> {
    public CaesarRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void transformCustomModelPart(CaesarEntity entity, VehicleModelInstance instance,
                                         PoseStack poseStack, float entityYaw, float partialTicks) {
        // Runs first, so the hidden bones and wheel turns below are applied on top of the pose the
        // base renderer leaves.
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);
        hideBones(instance, "hitboxes", "collision", "dmg");
        // Both directions are 1, so the entity's wheel and rudder angles are used as they are,
        // without MambaRenderer's default flip.
        driveTruck(entity, instance, partialTicks, 1f, 1f);
    }
}

/*
 * Draws this vehicle through the shared vehicle renderer and, while the entity reports that it is
 * running, spins the move_rolling bone about Y at a rate set by the entity's age.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.atsuishio.superbwarfare.client.renderer.entity.GeoVehicleRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.Go12Entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class Go12Renderer extends GeoVehicleRenderer<Go12Entity> {
    public Go12Renderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void transformCustomModelPart(Go12Entity entity, VehicleModelInstance instance, PoseStack poseStack, float entityYaw, float partialTicks) {
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);

        var bone = instance.getBone("move_rolling");
        if  (bone != null && bone.rotation != null && entity.isRunning()) {
            // One full negative turn takes 240 ticks. For example, tickCount 60 with partialTicks
            // 0 gives -90 degrees, which is then converted to radians. The angle comes from the
            // entity's age and not from stored state.
            bone.rotation.rotateY((float) Math.toRadians(-360.0 * (entity.tickCount + partialTicks) / 240.0));
        }
    }
}

/*
 * Draws this vehicle through the shared vehicle renderer, then spins two model bones each frame
 * from the entity's propeller angle, unless the entity is a wreck. The main rotor bone turns about
 * Y by the negative angle, and the tail rotor bone turns about X at six times the angle.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.atsuishio.superbwarfare.client.renderer.entity.GeoVehicleRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.As350Entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

public class As350Renderer extends GeoVehicleRenderer<As350Entity> {
    public As350Renderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void transformCustomModelPart(As350Entity entity, VehicleModelInstance instance, PoseStack poseStack, float entityYaw, float partialTicks) {
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);
        if (entity.isWreck()) return;
        // The angle is blended between the previous and current tick values so the spin stays
        // smooth between ticks. For example, partialTicks 0.5 with values 1.0 and 1.2 gives 1.1.
        float rot = Mth.lerp(partialTicks, entity.getPropellerRotO(), entity.getPropellerRot());
        var propeller = instance.getBone("move_propeller");
        if (propeller != null && propeller.rotation != null) propeller.rotation.rotateY(-rot);
        var tail = instance.getBone("move_tailPropeller");
        if (tail != null && tail.rotation != null) tail.rotation.rotateX(6f * rot);
    }
}

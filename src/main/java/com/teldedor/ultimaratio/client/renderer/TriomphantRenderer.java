/*
 * Adds a spinning propeller to the base vehicle pose of the Triomphant submarine. Each frame the
 * angle is interpolated between the entity's previous and current propeller rotation; wrecks are
 * left as the base renderer posed them.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.atsuishio.superbwarfare.client.renderer.entity.GeoVehicleRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.TriomphantEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

/**
 * Spins the submarine's propeller. The hatches are clips played by TriomphantEntity.
 */
public class TriomphantRenderer extends GeoVehicleRenderer<TriomphantEntity> {
    public TriomphantRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void transformCustomModelPart(TriomphantEntity entity, VehicleModelInstance instance,
                                         PoseStack poseStack, float entityYaw, float partialTicks) {
        // The base pose is applied first, so the propeller turn is added on top of it.
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);
        // A wreck's propeller stays still, in the base pose.
        if (entity.isWreck()) return;
        // A model without this bone, or a bone without a rotation, is skipped.
        var propeller = instance.getBone("move_propeller");
        // Lerps between last tick and this tick: with partialTicks 0.5, an old angle of 1.0 and a
        // new one of 1.2, the bone turns by 1.1.
        if (propeller != null && propeller.rotation != null)
            propeller.rotation.rotateZ(Mth.lerp(partialTicks, entity.getPropellerRotO(), entity.getPropellerRot()));
    }
}

// Stand-in for SuperbWarfare's GeoVehicleRenderer (host mod): draws a vehicle from its bedrock model.
// The posing hooks run; the drawing itself is dropped.
package com.atsuishio.superbwarfare.client.renderer.entity;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.resource.model.VehicleModelReloadListener;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class GeoVehicleRenderer<T extends VehicleEntity> extends EntityRenderer<T> {

    /** The model last drawn, as posed for drawing (kept for checks; the drawing itself is dropped). */
    public VehicleModelInstance drawn;

    public GeoVehicleRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /** The vehicle's model: "&lt;namespace&gt;:models/bedrock/vehicle/&lt;path&gt;.geo.json" of its type. */
    public ResourceLocation getModelLocation(T entity) {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        return ResourceLocation.fromNamespaceAndPath(key.getNamespace(), "models/bedrock/vehicle/" + key.getPath() + ".geo.json");
    }

    /** The vehicle's texture: "&lt;namespace&gt;:textures/bedrock/vehicle/&lt;path&gt;.png" of its type. */
    @Override
    public ResourceLocation getTextureLocation(T entity) {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        return ResourceLocation.fromNamespaceAndPath(key.getNamespace(), "textures/bedrock/vehicle/" + key.getPath() + ".png");
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        BakedBedrockModel model = VehicleModelReloadListener.INSTANCE.getModel(getModelLocation(entity));
        if (model == null) return;
        VehicleModelInstance instance = new VehicleModelInstance(model);
        poseStack.pushPose();
        transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTick);
        renderCustomPart(entity, instance, poseStack, entityYaw, partialTick, bufferSource, packedLight);
        drawn = instance;
        poseStack.popPose();
    }

    /** Poses the model's bones before drawing. */
    public void transformCustomModelPart(T entity, VehicleModelInstance instance, PoseStack poseStack,
                                         float entityYaw, float partialTicks) {
    }

    /** Draws extra parts after the model. */
    public void renderCustomPart(T entity, VehicleModelInstance instance, PoseStack poseStack, float entityYaw,
                                 float partialTicks, MultiBufferSource buffer, int packedLight) {
    }
}

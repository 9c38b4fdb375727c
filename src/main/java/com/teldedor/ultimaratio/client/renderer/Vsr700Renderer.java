package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.atsuishio.superbwarfare.client.renderer.entity.GeoVehicleRenderer;
import com.atsuishio.superbwarfare.event.ClientMouseHandler;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.Vsr700Entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

/**
 * Spins the rotors and, for the piloted drone only, turns the camera as on the Reaper. Wrecks keep
 * the pose left by the base renderer.
 */
public class Vsr700Renderer extends GeoVehicleRenderer<Vsr700Entity> {
    public Vsr700Renderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void transformCustomModelPart(Vsr700Entity entity, VehicleModelInstance instance,
                                         PoseStack poseStack, float entityYaw, float partialTicks) {
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);
        if (entity.isWreck()) return;

        // Helicopter rotors as on the AS350: main rotor about Y, tail rotor six times faster about X.
        float rot = Mth.lerp(partialTicks, entity.getPropellerRotO(), entity.getPropellerRot());
        BoneState bone = instance.getBone("move_propeller");
        if (bone != null && bone.rotation != null) bone.rotation.rotateY(-rot);
        bone = instance.getBone("move_tailPropeller");
        if (bone != null && bone.rotation != null) bone.rotation.rotateX(6f * rot);

        if (entity == Vsr700Entity.clientPiloted) {
            bone = instance.getBone("move_kamera");
            if (bone != null && bone.rotation != null)
                bone.rotation.rotateY((float) Math.toRadians(ClientMouseHandler.nacelleCameraYaw));
            bone = instance.getBone("move_cam");
            if (bone != null && bone.rotation != null)
                bone.rotation.rotateX((float) -Math.toRadians(ClientMouseHandler.nacelleCameraPitch));
        }
    }
}

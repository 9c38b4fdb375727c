/*
 * Animates the drone's bones each frame on top of the base vehicle transforms. The propeller spins
 * from the entity's interpolated rotation. Only when this entity is the one held in
 * Vsr700Entity.clientPiloted do the camera bones follow the mouse-driven camera yaw and pitch.
 * Wrecks skip both and keep the pose the base renderer gave them.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.atsuishio.superbwarfare.client.renderer.entity.GeoVehicleRenderer;
import com.atsuishio.superbwarfare.event.ClientMouseHandler;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.Mq9ReaperEntity;
import com.teldedor.ultimaratio.entity.Vsr700Entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

public class Mq9ReaperRenderer extends GeoVehicleRenderer<Mq9ReaperEntity> {

    public Mq9ReaperRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void transformCustomModelPart(Mq9ReaperEntity entity, VehicleModelInstance instance,
                                         PoseStack poseStack, float entityYaw, float partialTicks) {

        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);

        // A wreck keeps the base pose, so its propeller and camera stay still.
        if (entity.isWreck()) return;

        BoneState bone;

        // ─── Hélice ───────────────────────────────────────────────────────
        bone = instance.getBone("move_propeller");
        if (bone != null && bone.rotation != null) {
            // Blends the previous-tick and current-tick rotation by partialTicks, so the spin
            // stays smooth between game ticks at any frame rate.
            float rot = Mth.lerp(partialTicks, entity.getPropellerRotO(), entity.getPropellerRot());
            bone.rotation.rotateZ(rot);
        }

        // ─── Caméra pilotée par la souris ─────────────────────────────────
        if (entity == Vsr700Entity.clientPiloted) {
            // The camera yaw and pitch are read in degrees and converted to radians, and the pitch
            // is applied with its sign flipped.
            bone = instance.getBone("move_kamera");
            if (bone != null && bone.rotation != null)
                bone.rotation.rotateY((float) Math.toRadians(ClientMouseHandler.nacelleCameraYaw));
            bone = instance.getBone("move_cam");
            if (bone != null && bone.rotation != null)
                bone.rotation.rotateX((float) -Math.toRadians(ClientMouseHandler.nacelleCameraPitch));
        }
    }
}

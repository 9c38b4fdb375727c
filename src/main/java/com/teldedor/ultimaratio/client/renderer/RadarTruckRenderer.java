/*
 * Renders radar trucks through the TruckRenderer base, with each renderer bound to one antenna
 * bone name chosen by its factory method. Each frame it applies the base transforms, hides the
 * helper bones, drives the truck, then poses the antenna from the entity's dish state.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.RadarVehicleEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Renderer for radar-equipped trucks (Arabel, Ground Fire).
 * Resets the antenna bone to its bind rotation and spins it while the radar dish is spinning.
 */
public class RadarTruckRenderer extends TruckRenderer<RadarVehicleEntity> {

    /**
     * The name of the model bone that carries the rotating antenna; it is fixed for the life of
     * this renderer.
     */
    private final String antennaBone;

    public RadarTruckRenderer(EntityRendererProvider.Context context, String antennaBone) {
        super(context);
        this.antennaBone = antennaBone;
    }

    /**
     * Factory for the Arabel model, whose antenna bone is "arabel_rot".
     */
    public static RadarTruckRenderer arabel(EntityRendererProvider.Context context) {
        return new RadarTruckRenderer(context, "arabel_rot");
    }

    /**
     * Factory for the Ground Fire model, whose antenna bone is "rolling".
     */
    public static RadarTruckRenderer groundFire(EntityRendererProvider.Context context) {
        return new RadarTruckRenderer(context, "rolling");
    }

    @Override
    public void transformCustomModelPart(RadarVehicleEntity entity, VehicleModelInstance instance,
                                         PoseStack poseStack, float entityYaw, float partialTicks) {
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);
        // Hides the bones used for hitboxes, collision and damage so they never show in the
        // rendered truck.
        hideBones(instance, "hitboxes", "collision", "dmg");
        driveTruck(entity, instance, partialTicks, -1f, -1f);

        BoneState antenna = instance.getBone(antennaBone);
        // A model that lacks this bone, or whose bone has no rotation state, leaves the antenna
        // untouched.
        if (antenna == null || antenna.rotation == null) return;
        // Because the rotation is reset every frame, the dish yaw is absolute rather than added to
        // last frame's pose, and a stopped dish returns to its bind angle.
        antenna.rotation.set(antenna.definition().bindRotation());
        if (entity.isRadarDishSpinning())
            antenna.rotation.rotateY(entity.getRadarDishYawRad(partialTicks));
    }
}

/*
 * Draws this vehicle through the shared vehicle renderer. After the base transform each frame, it
 * hides a fixed list of hitbox bones and forces the passenger weapon station bone visible. It also
 * exposes constants and three piecewise linear keyframe curves that give a bone's X rotation, Y
 * offset and Z offset at a given time. Each curve is a chain of if tests on time, and the first
 * bound that time does not exceed chooses the segment.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.atsuishio.superbwarfare.client.renderer.entity.GeoVehicleRenderer;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

public class LeclercXlrRenderer extends GeoVehicleRenderer<VehicleEntity> {
    public LeclercXlrRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * This always returns true for this vehicle.
     */
    public boolean hideForTurretControllerWhileZooming() {
        return true;
    }

    @Override
    public void transformCustomModelPart(VehicleEntity entity, VehicleModelInstance instance, PoseStack poseStack, float entityYaw, float partialTicks) {
        // The base transform runs first, so the hiding and showing below override anything it set
        // on those bones.
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);

        // Hide the hitbox bones of the model
        hideBone(instance, "hitboxes");
        hideBone(instance, "colission_hitbox");
        hideBone(instance, "hull_hitbox");
        hideBone(instance, "tracks_hitbox");
        hideBone(instance, "turret_hitbox");
        hideBone(instance, "driver_camera_hitbox");

        // Always show the passenger weapon station
        var rws = instance.getBone("passengerWeaponStation");
        if (rws != null) rws.visible = true;
    }

    /**
     * A bone that is absent is ignored. A bone that is found is made invisible and also moved to x
     * 0, y -4096, z 0, far below the model.
     */
    protected void hideBone(VehicleModelInstance instance, String name) {
        var bone = instance.getBone(name);
        if (bone == null) return;
        bone.visible = false;
        bone.x = 0;
        bone.y = -4096;
        bone.z = 0;
    }

    /**
     * This is a fixed 2.27 for this vehicle.
     */
    public float getTrackDistance() {
        return 2.27f;
    }

    /**
     * Piecewise linear keyframe curve of the bone's X rotation over time.
     */
    public float getBoneRotX(float time) {
        // Each Mth.lerp divides by its segment's width, so the fraction runs from 0 to 1 inside
        // that segment. For example, at time 44.25 the fraction is (44.25 - 41.25) / 6 = 0.5,
        // which gives -73.75.
        if (time <= 41.25f) return 0;
        if (time <= 47.25f) return Mth.lerp((time - 41.25f) / 6f, 0, -147.5f);
        if (time <= 53.9167f) return -147.5f;
        if (time <= 54.5833f) return Mth.lerp((time - 53.9167f) / 0.6666031f, -147.5f, -180);
        // The hold at -180 reaches from 54.5833 to 85.9167 and is written as two equal branches.
        if (time <= 85.5f) return -180;
        if (time <= 85.9167f) return -180;
        if (time <= 86.4167f) return Mth.lerp((time - 85.9167f) / 0.5f, -180, -205);
        if (time <= 93.6667f) return -205;
        // The last segment ends at -360 when time is 100. Past 100 the curve returns 0.
        if (time <= 100f) return Mth.lerp((time - 93.6667f) / 6.3332977f, -205, -360);
        return 0;
    }

    /**
     * Piecewise linear keyframe curve of the bone's Y offset over time.
     */
    public float getBoneMoveY(float time) {
        // The offset falls from 0 to about -25.7 by 54.92, stays almost flat until 84.92, then
        // climbs back to 0 at 99.58. It stays 0 after that, so both ends meet at 0.
        if (time <= 41.75f) return 0;
        if (time <= 42.5833f) return Mth.lerp((time - 41.75f) / 0.83330154f, 0, -0.72f);
        if (time <= 43.5f) return Mth.lerp((time - 42.5833f) / 0.91669846f, -0.72f, -2.175f);
        if (time <= 44.3333f) return Mth.lerp((time - 43.5f) / 0.83330154f, -2.175f, -5.01f);
        if (time <= 45.25f) return Mth.lerp((time - 44.3333f) / 0.91669846f, -5.01f, -7.8f);
        if (time <= 46.0833f) return Mth.lerp((time - 45.25f) / 0.83330154f, -7.8f, -10.6f);
        if (time <= 46.9167f) return Mth.lerp((time - 46.0833f) / 0.8333969f, -10.6f, -13.245f);
        if (time <= 47.8333f) return Mth.lerp((time - 46.9167f) / 0.9166031f, -13.245f, -14.81f);
        // For example, at time 50.7083 the fraction is (50.7083 - 47.8333) / 5.75 = 0.5, which
        // gives -14.81 + 0.5 × (-9.83) = -19.725.
        if (time <= 53.5833f) return Mth.lerp((time - 47.8333f) / 5.75f, -14.81f, -24.64f);
        if (time <= 54.25f) return Mth.lerp((time - 53.5833f) / 0.66669846f, -24.64f, -25.39f);
        if (time <= 54.9167f) return Mth.lerp((time - 54.25f) / 0.66669846f, -25.39f, -25.74f);
        // This 30-unit segment moves only from -25.74 to -25.73, so the offset is nearly constant
        // over it.
        if (time <= 84.9167f) return Mth.lerp((time - 54.9167f) / 30.000004f, -25.74f, -25.73f);
        if (time <= 85.6667f) return Mth.lerp((time - 84.9167f) / 0.75f, -25.73f, -25.33f);
        if (time <= 86.4167f) return Mth.lerp((time - 85.6667f) / 0.75f, -25.33f, -24.72f);
        if (time <= 93.1667f) return Mth.lerp((time - 86.4167f) / 6.75f, -24.72f, -15.75f);
        if (time <= 93.9167f) return Mth.lerp((time - 93.1667f) / 0.75f, -15.75f, -14.53f);
        if (time <= 94.5833f) return Mth.lerp((time - 93.9167f) / 0.66659546f, -14.53f, -12.57f);
        if (time <= 95.25f) return Mth.lerp((time - 94.5833f) / 0.6667023f, -12.57f, -10.62f);
        if (time <= 95.9167f) return Mth.lerp((time - 95.25f) / 0.6667023f, -10.62f, -8.48f);
        if (time <= 96.6667f) return Mth.lerp((time - 95.9167f) / 0.75f, -8.48f, -6.2f);
        if (time <= 97.25f) return Mth.lerp((time - 96.6667f) / 0.5832977f, -6.2f, -4.35f);
        if (time <= 97.8333f) return Mth.lerp((time - 97.25f) / 0.5832977f, -4.35f, -2.68f);
        if (time <= 98.5f) return Mth.lerp((time - 97.8333f) / 0.6667023f, -2.68f, -1.26f);
        if (time <= 98.8333f) return Mth.lerp((time - 98.5f) / 0.33329773f, -1.26f, -0.68f);
        if (time <= 99.25f) return Mth.lerp((time - 98.8333f) / 0.41670227f, -0.68f, -0.3f);
        if (time <= 99.5833f) return Mth.lerp((time - 99.25f) / 0.33329773f, -0.3f, 0f);
        return 0;
    }

    /**
     * Piecewise linear keyframe curve of the bone's Z offset over time.
     */
    public float getBoneMoveZ(float time) {
        // The first segment starts at time 0 with no lower bound. Because Mth.lerp does not clamp,
        // a negative time gives a value below 0. For example, time 20.875 gives 63.25.
        if (time <= 41.75f) return Mth.lerp(time / 41.75f, 0f, 126.5f);
        if (time <= 42.5833f) return Mth.lerp((time - 41.75f) / 0.83330154f, 126.5f, 129.37f);
        if (time <= 43.5f) return Mth.lerp((time - 42.5833f) / 0.91669846f, 129.37f, 131.74f);
        if (time <= 44.3333f) return Mth.lerp((time - 43.5f) / 0.83330154f, 131.74f, 133.605f);
        if (time <= 45.25f) return Mth.lerp((time - 44.3333f) / 0.91669846f, 133.605f, 134.085f);
        if (time <= 46.0833f) return Mth.lerp((time - 45.25f) / 0.83330154f, 134.085f, 133.565f);
        if (time <= 46.9167f) return Mth.lerp((time - 46.0833f) / 0.8333969f, 133.565f, 131.6f);
        if (time <= 47.8333f) return Mth.lerp((time - 46.9167f) / 0.9166031f, 131.6f, 129.55f);
        if (time <= 53.5833f) return Mth.lerp((time - 47.8333f) / 5.75f, 129.55f, 114.11f);
        if (time <= 54.25f) return Mth.lerp((time - 53.5833f) / 0.66669846f, 114.11f, 112.38f);
        if (time <= 54.9167f) return Mth.lerp((time - 54.25f) / 0.66669846f, 112.38f, 110.33f);
        // This long segment carries most of the return. For example, at time 69.9167 the fraction
        // is 0.5, which gives 110.33 - 0.5 × 93.34 = 63.66.
        if (time <= 84.9167f) return Mth.lerp((time - 54.9167f) / 30.000004f, 110.33f, 16.99f);
        if (time <= 85.6667f) return Mth.lerp((time - 84.9167f) / 0.75f, 16.99f, 14.71f);
        if (time <= 86.4167f) return Mth.lerp((time - 85.6667f) / 0.75f, 14.71f, 12.51f);
        if (time <= 93.1667f) return Mth.lerp((time - 86.4167f) / 6.75f, 12.51f, -6.97f);
        if (time <= 93.9167f) return Mth.lerp((time - 93.1667f) / 0.75f, -6.97f, -8.64f);
        if (time <= 94.5833f) return Mth.lerp((time - 93.9167f) / 0.66659546f, -8.64f, -10.07f);
        if (time <= 95.25f) return Mth.lerp((time - 94.5833f) / 0.6667023f, -10.07f, -10.86f);
        if (time <= 95.9167f) return Mth.lerp((time - 95.25f) / 0.6667023f, -10.86f, -11.18f);
        if (time <= 96.6667f) return Mth.lerp((time - 95.9167f) / 0.75f, -11.18f, -10.8f);
        if (time <= 97.25f) return Mth.lerp((time - 96.6667f) / 0.5832977f, -10.8f, -10.05f);
        if (time <= 97.8333f) return Mth.lerp((time - 97.25f) / 0.5832977f, -10.05f, -8.695f);
        if (time <= 98.5f) return Mth.lerp((time - 97.8333f) / 0.6667023f, -8.695f, -6.38f);
        if (time <= 98.8333f) return Mth.lerp((time - 98.5f) / 0.33329773f, -6.38f, -5.01f);
        if (time <= 99.25f) return Mth.lerp((time - 98.8333f) / 0.41670227f, -5.01f, -3.39f);
        if (time <= 99.5833f) return Mth.lerp((time - 99.25f) / 0.33329773f, -3.39f, -1.69f);
        // The last segment has no upper bound. It reaches 0 when time is 100 and keeps
        // extrapolating past 0 beyond that, because the lerp is not clamped.
        return Mth.lerp((time - 99.5833f) / 0.41670227f, -1.69f, 0);
    }
}

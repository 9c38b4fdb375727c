package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.atsuishio.superbwarfare.client.renderer.entity.GeoVehicleRenderer;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneState;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

/**
 * Base of the wheeled vehicles: hides helper bones and turns the wheels. Wheel bones are named
 * move_wheelL0, move_wheelR0, move_wheelL1 ... from the front axle back; axle 0 steers.
 */
public class TruckRenderer<T extends VehicleEntity> extends GeoVehicleRenderer<T> {

    public TruckRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Missing bones are ignored. As in LeclercXlrRenderer, a hidden bone is also moved far out of
     * view.
     */
    protected void hideBones(VehicleModelInstance instance, String... names) {
        for (String name : names) {
            BoneState bone = instance.getBone(name);
            if (bone == null) continue;
            bone.visible = false;
            bone.x = 0;
            bone.y = -4096;
            bone.z = 0;
        }
    }

    /**
     * Spins each side's wheels by its wheel angle and yaws the front axle by the rudder angle.
     * wheelDir and steerDir (1 or -1) match the model's axes.
     */
    protected void driveTruck(T entity, VehicleModelInstance instance, float partialTicks, float wheelDir, float steerDir) {
        float left = wheelDir * Mth.lerp(partialTicks, entity.getLeftWheelRotO(), entity.getLeftWheelRot());
        float right = wheelDir * Mth.lerp(partialTicks, entity.getRightWheelRotO(), entity.getRightWheelRot());
        float steer = steerDir * Mth.lerp(partialTicks, entity.getRudderRotO(), entity.getRudderRot());
        // Stops at the first axle that has neither wheel.
        for (int i = 0; ; i++) {
            BoneState l = instance.getBone("move_wheelL" + i);
            BoneState r = instance.getBone("move_wheelR" + i);
            if (l == null && r == null) return;
            turn(l, left, i == 0 ? steer : 0);
            turn(r, right, i == 0 ? steer : 0);
        }
    }

    /** From the bind rotation, so angles never add up across frames. */
    private static void turn(BoneState bone, float spin, float steer) {
        if (bone == null || bone.rotation == null) return;
        bone.rotation.set(bone.definition().bindRotation());
        bone.rotation.rotateY(steer).rotateX(spin);
    }
}

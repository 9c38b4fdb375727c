package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.entity.MambaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Launcher trucks of the Mamba family. The two values are the wheel and steer directions of the
 * model; the Mamba truck turns them the same way as the radar trucks.
 */
public class MambaRenderer extends TruckRenderer<MambaEntity> {

    private final float wheelDir;
    private final float steerDir;

    public MambaRenderer(EntityRendererProvider.Context context) {
        this(context, -1f, -1f);
    }

    public MambaRenderer(EntityRendererProvider.Context context, float wheelDir, float steerDir) {
        super(context);
        this.wheelDir = wheelDir;
        this.steerDir = steerDir;
    }

    @Override
    public void transformCustomModelPart(MambaEntity entity, VehicleModelInstance instance,
                                         PoseStack poseStack, float entityYaw, float partialTicks) {
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);
        hideBones(instance, "hitboxes", "collision", "dmg");
        driveTruck(entity, instance, partialTicks, wheelDir, steerDir);
    }
}

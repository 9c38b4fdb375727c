/*
 * Renders the Tigre helicopter. The transform pass hides the glass bone and spins the main and
 * tail rotors from the interpolated propeller rotation. The custom-part pass draws a KH-39 missile
 * entity on a dummy bone while gun slot (1, 1) has ammo. It then draws the glass in a translucent
 * pass and a poly pass, using the skin texture when it parses. The missile entity is created
 * lazily and cached on the renderer, and it is recreated when the level changes.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.client.model.entity.VehicleModelInstance;
import com.atsuishio.superbwarfare.client.renderer.entity.GeoVehicleRenderer;
import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.data.vehicle_skin.SkinInfo;
import com.atsuishio.superbwarfare.data.vehicle_skin.VehicleSkin;
import com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile;
import com.atsuishio.superbwarfare.event.ClientEventHandler;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneDefinition;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.teldedor.ultimaratio.entity.TigreEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class TigreRenderer extends GeoVehicleRenderer<TigreEntity> {

    private static final String GLASS_BONE = "move_translucent";
    /**
     * Bone whose pivot and global transform place the displayed missile.
     */
    private static final String KH39_DUMMY_BONE = "dummy_1_1_1";

    /**
     * A display-only entity shared by every Tigre this renderer draws; it is tied to the level it
     * was created in.
     */
    private Entity kh39;

    public TigreRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void transformCustomModelPart(TigreEntity entity, VehicleModelInstance instance, PoseStack poseStack, float entityYaw, float partialTicks) {
        super.transformCustomModelPart(entity, instance, poseStack, entityYaw, partialTicks);

        // Verre rendu à part dans renderCustomPart → masqué ici.
        BoneState bone = instance.getBone(GLASS_BONE);
        if (bone != null) {
            bone.visible = false;
        }

        // Wrecks keep still rotors, but their glass was already hidden above.
        if (entity.isWreck()) return;

        float rot = Mth.lerp(partialTicks, entity.getPropellerRotO(), entity.getPropellerRot());

        // Rotate Whole Blades
        bone = instance.getBone("move_propeller");
        if (bone != null && bone.rotation != null) {
            // The main rotor turns by −rot around Y, and the tail rotor turns six times as far
            // around X: rot 0.5 rad gives 3 rad.
            bone.rotation.rotateY(-rot);
        }

        bone = instance.getBone("move_tailPropeller");
        if (bone != null && bone.rotation != null) {
            bone.rotation.rotateX(6 * rot);
        }
    }

    @Override
    public void renderCustomPart(TigreEntity entity, VehicleModelInstance instance, PoseStack poseStack, float entityYaw, float partialTicks, MultiBufferSource buffer, int packedLight) {
        super.renderCustomPart(entity, instance, poseStack, entityYaw, partialTicks, buffer, packedLight);

        // The missile is drawn before the glass, and also under thermal imaging, which ends this
        // method early below.
        renderKh39Dummy(entity, instance, poseStack, entityYaw, partialTicks, buffer, packedLight);

        // Passe verre translucide puis passe poly, avec la texture du skin si elle est valide.
        BoneState bone = instance.getBone(GLASS_BONE);
        if (bone == null || ClientEventHandler.activeThermalImaging) return;
        bone.visible = true;
        ResourceLocation texture = getTextureLocation(entity);
        SkinInfo skin = VehicleSkin.getSkin(entity);
        // The skin texture is used only if it parses as a resource location; otherwise the
        // entity's default texture stays.
        if (skin != null && ResourceLocation.tryParse(skin.getTexture()) != null) {
            texture = ResourceLocation.tryParse(skin.getTexture());
        }
        int index = instance.getIndex(GLASS_BONE);
        // Both passes draw only the glass bone from the same texture, first with the translucent
        // glass type and then with the poly type.
        instance.renderSingleBonePass(poseStack, index,
                buffer.getBuffer(UrRenderTypes.GLASS.apply(texture)), packedLight,
                OverlayTexture.NO_OVERLAY, 1f, 1f, 1f, 1f, true, false);
        instance.renderSingleBonePass(poseStack, index,
                buffer.getBuffer(UrRenderTypes.GLASS_POLY.apply(texture)), packedLight,
                OverlayTexture.NO_OVERLAY, 1f, 1f, 1f, 1f, false, false);
        // The bone is hidden again so the next frame's normal passes skip it.
        bone.visible = false;
    }

    private void renderKh39Dummy(TigreEntity entity, VehicleModelInstance instance, PoseStack poseStack, float entityYaw, float partialTicks, MultiBufferSource buffer, int packedLight) {
        GunData data = entity.getGunData(1, 1);
        BoneState bone = instance.getBone(KH39_DUMMY_BONE);
        // No missile is shown on a wreck, without gun data or the dummy bone, or when the slot's
        // ammo is zero or below.
        if (entity.isWreck() || data == null || bone == null || data.ammo.get() <= 0) return;

        // The entity is created on first use and again after a level change, by looking up the
        // "superbwarfare:kh_39" type by id; if that type is absent, nothing is drawn.
        if (kh39 == null || kh39.level() != entity.level()) {
            kh39 = EntityType.byString("superbwarfare:kh_39")
                    .map(type -> type.create(entity.level()))
                    .orElse(null);
            if (kh39 == null) return;
            // Tick counters start at 1, including the synced tick when the entity is a
            // FastThrowableProjectile.
            kh39.tickCount = 1;
            if (kh39 instanceof FastThrowableProjectile p) {
                p.setSyncedTick(1);
            }
        }

        // The transform is isolated between push and pop: it is placed at the bone pivot, scaled
        // to 0.75 and turned 180° around Y before the dispatcher draws the missile at a fixed
        // offset in that frame.
        poseStack.pushPose();
        poseStack.mulPose(bone.getGlobalTransform(instance));
        BoneDefinition def = bone.definition();
        poseStack.translate(def.pivotX(), def.pivotY(), def.pivotZ());
        poseStack.scale(0.75f, 0.75f, 0.75f);
        poseStack.mulPose(Axis.YP.rotationDegrees(180f));
        entityRenderDispatcher.render(kh39, 0, -0.385, -1.62, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.popPose();
    }
}

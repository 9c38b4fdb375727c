/*
 * Gives the M51 missile item a custom look by reusing the missile projectile's Bedrock model.
 * registerItems attaches the lazily built renderer and the CARRY arm pose to the M51 item, and
 * Go12ItemClient's renderer to the GO12 item. The renderer places the model inside the item's unit
 * cube and then calls draw. draw fetches the current baked model from the projectile model reload
 * listener and keeps one cached instance of it in static fields that every render call shares.
 */
package com.teldedor.ultimaratio.client;

import com.atsuishio.superbwarfare.resource.model.ProjectileModelReloadListener;
import com.github.mcmodderanchor.simplebedrockmodel.v1.client.renderer.BedrockModelRenderTypes;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.teldedor.ultimaratio.entity.projectile.M51MissileEntity;
import com.teldedor.ultimaratio.init.ModBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.client.IArmPoseTransformer;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

public final class M51ItemClient {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ultimaratio", "textures/bedrock/projectile/m51_missile.png");

    /**
     * Converts model units to block units: the missile is drawn at this fraction of its authored
     * size.
     */
    private static final float SCALE = 0.09f;

    /**
     * Applied after SCALE, so the shift of 4.84 model units moves the model about 0.44 blocks.
     */
    private static final float HALF_LENGTH = 4.84f;

    // Two-handed carry pose: both arms raised overhead.
    public static final EnumProxy<HumanoidModel.ArmPose> CARRY = new EnumProxy<>(HumanoidModel.ArmPose.class,
            true, (IArmPoseTransformer) (model, entity, arm) -> {
                // Angles are in radians, so -3.45 is about -198 degrees and swings each arm past
                // vertical. Yaw and roll are zeroed so that both arms end up the same whatever
                // pose came before.
                model.rightArm.xRot = -3.45f;
                model.leftArm.xRot = -3.45f;
                model.rightArm.yRot = 0f;
                model.leftArm.yRot = 0f;
                model.rightArm.zRot = 0f;
                model.leftArm.zRot = 0f;
            });

    private M51ItemClient() {}

    /**
     * These hold the last baked model seen and the instance built from it. draw compares the
     * fetched model to baked by identity to detect a reload.
     */
    private static BakedBedrockModel baked;
    private static BakedModelInstance instance;

    /**
     * Built on first use, since it needs the client's block entity dispatcher and entity models.
     */
    private static BlockEntityWithoutLevelRenderer renderer;

    public static void draw(PoseStack pose, MultiBufferSource buffers, int packedLight) {
        BakedBedrockModel model = ProjectileModelReloadListener.INSTANCE.getModel(
                M51MissileEntity.MODEL_FILE);
        // Draws nothing until the reload listener has a model for this file.
        if (model == null) return;

        // Rebuild the instance after a model reload; the exhaust flare stays hidden on the item.
        if (model != baked) {
            baked = model;
            instance = model.createInstance();
            // A model without a flare bone is tolerated and renders whole.
            var flare = instance.getBone("flare");
            if (flare != null) flare.visible = false;
        }

        instance.renderToBuffer(pose, buffers,
                RenderType.entityCutout(TEXTURE),
                BedrockModelRenderTypes.polyMeshCutout(TEXTURE),
                packedLight,
                OverlayTexture.NO_OVERLAY);
    }

    public static BlockEntityWithoutLevelRenderer renderer() {
        if (renderer == null) {
            renderer = new BlockEntityWithoutLevelRenderer(
                    Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                    Minecraft.getInstance().getEntityModels()) {
                @Override
                public void renderByItem(ItemStack stack, ItemDisplayContext context,
                                         PoseStack pose, MultiBufferSource buffers,
                                         int packedLight, int packedOverlay) {
                    // Nothing is drawn in third-person hands; there the item shows only through
                    // the CARRY arm pose.
                    if (context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                            || context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND)
                        return;
                    pose.pushPose();
                    // Order matters. The 0.5 centring offset is in block units because it comes
                    // before scaling, while the later translate is in the scaled and rotated model
                    // frame.
                    pose.translate(0.5f, 0.5f, 0.5f);
                    pose.scale(SCALE, SCALE, SCALE);
                    pose.mulPose(Axis.XP.rotationDegrees(-90f));
                    pose.translate(0f, 0f, -HALF_LENGTH);
                    pose.mulPose(Axis.YP.rotationDegrees(180));
                    draw(pose, buffers, packedLight);
                    pose.popPose();
                }
            };
        }
        return renderer;
    }

    public static void registerItems(RegisterClientExtensionsEvent event) {
        // The M51 gets both the custom renderer and the pose. getArmPose returns CARRY for any
        // entity and either hand.
        event.registerItem(new IClientItemExtensions() {
            @Override public BlockEntityWithoutLevelRenderer
            getCustomRenderer() { return M51ItemClient.renderer(); }

            @Override
            public HumanoidModel.ArmPose
            getArmPose(LivingEntity entity,
                       InteractionHand hand,
                       ItemStack stack) {
                return CARRY.getValue();
            }
        }, ModBlocks.M51_ITEM.get());

        // GO12 only swaps in a renderer, so it keeps the default arm pose.
        event.registerItem(new IClientItemExtensions() {
            @Override public BlockEntityWithoutLevelRenderer
            getCustomRenderer() { return Go12ItemClient.renderer(); }
        }, ModBlocks.GO12_ITEM.get());
    }
}

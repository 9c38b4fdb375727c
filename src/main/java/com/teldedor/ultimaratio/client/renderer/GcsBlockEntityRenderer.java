/*
 * Draws a block entity with a bedrock model fetched from the block-model reload listener and keeps
 * a model instance cached on the block entity. On each frame it skips blocks whose state has
 * SECOND set. For other blocks it shows or hides screen bones according to the SCREEN property,
 * then turns the model to the block's FACING about the block's centre. Rendering stays on when the
 * block is off screen and reaches out to 256 blocks.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.resource.model.BlockModelReloadListener;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.teldedor.ultimaratio.block.GcsBlock;
import com.teldedor.ultimaratio.block.entity.GcsBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class GcsBlockEntityRenderer implements BlockEntityRenderer<GcsBlockEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ultimaratio", "textures/bedrock/block/gcs.png");
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("ultimaratio", "models/bedrock/block/gcs.geo.json");

    /**
     * The render distance is 256 blocks.
     */
    public int getViewDistance() {
        return 256;
    }

    /**
     * Returning true keeps the model drawn even when the block's own position is outside the view.
     */
    @Override
    public boolean shouldRenderOffScreen(GcsBlockEntity blockEntity) {
        return true;
    }

    /**
     * Sets the visibility of a named bone on the cached instance and does nothing when no bone has
     * that name. It must be called only after the instance exists.
     */
    private static void show(GcsBlockEntity blockEntity, String boneName, boolean visible) {
        BoneState bone = blockEntity.modelInstance.getBone(boneName);
        if (bone != null) {
            bone.visible = visible;
        }
    }

    @Override
    public void render(GcsBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // States with SECOND set draw nothing, so the model is drawn only from blocks where SECOND
        // is false.
        if (blockEntity.getBlockState().getValue(GcsBlock.SECOND)) return;
        BakedBedrockModel model = BlockModelReloadListener.INSTANCE.getModel(MODEL);
        // Until the reload listener has a model for this path, the block draws nothing.
        if (model == null) return;
        // The instance is rebuilt when it is absent or when the listener now returns a different
        // baked model, so it never keeps bones from a stale model.
        if (blockEntity.modelInstance == null || blockEntity.modelInstance.baseModel() != model) {
            blockEntity.modelInstance = model.createInstance();
        }
        // With SCREEN 0, only the two off bones show. With 1, the left on bone and the right reap
        // bone show. With 2, the left on bone and the right vsr bone show. With any other value,
        // only the left on bone shows.
        int screen = blockEntity.getBlockState().getValue(GcsBlock.SCREEN);
        show(blockEntity, "move_scr_left_off", screen == 0);
        show(blockEntity, "move_scr_right_off", screen == 0);
        show(blockEntity, "move_scr_left_on", screen != 0);
        show(blockEntity, "move_scr_right_reap", screen == 1);
        show(blockEntity, "move_scr_right_vsr", screen == 2);

        poseStack.pushPose();
        // The pose moves to the block's centre in X and Z before the rotation, so the model turns
        // about the centre and not the corner. For example, a FACING whose toYRot is 90 rotates
        // the model by -90 degrees.
        poseStack.translate(0.5D, 0.0D, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(-blockEntity.getBlockState().getValue(GcsBlock.FACING).toYRot()));
        blockEntity.modelInstance.renderToBuffer(
                poseStack,
                bufferSource.getBuffer(RenderType.entityCutoutNoCull(TEXTURE)),
                packedLight,
                packedOverlay
        );
        poseStack.popPose();
    }
}

/*
 * Draws a multi-block machine from the controller block only, using a bedrock model and texture
 * named by the constructor argument, and caches a model instance on the block entity. Each frame
 * it resets the pose and, while POWERED is set, spins the rolling bone from the block entity's
 * tick. It swaps the on and off screen bones by power, then rotates by FACING and shifts from the
 * controller cell to the grid centre. A render box widened by 8 blocks and a 256-block view
 * distance keep the large model visible.
 */
package com.teldedor.ultimaratio.client.renderer;

import com.atsuishio.superbwarfare.resource.model.BlockModelReloadListener;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.teldedor.ultimaratio.block.Gf300Block;
import com.teldedor.ultimaratio.block.entity.Gf300BlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Gf300BlockEntityRenderer implements BlockEntityRenderer<Gf300BlockEntity> {
    /**
     * Each renderer instance holds its own texture and model paths, so one class can serve several
     * block types that differ only in name.
     */
    private final ResourceLocation TEXTURE;
    private final ResourceLocation MODEL;

    /**
     * For example, the name gf300 gives textures/bedrock/block/gf300.png and
     * models/bedrock/block/gf300.geo.json.
     */
    public Gf300BlockEntityRenderer(String name) {
        this.TEXTURE = ResourceLocation.fromNamespaceAndPath("ultimaratio", "textures/bedrock/block/" + name + ".png");
        this.MODEL = ResourceLocation.fromNamespaceAndPath("ultimaratio", "models/bedrock/block/" + name + ".geo.json");
    }

    @Override
    public void render(Gf300BlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockState state = blockEntity.getBlockState();
        // 只有控制格渲染整个多方块模型
        if (blockEntity.getLevel() == null || !Gf300Block.isController(state)) return;
        BakedBedrockModel model = BlockModelReloadListener.INSTANCE.getModel(MODEL);
        if (model == null) return;
        // The instance is rebuilt when it is missing or when the listener returns a different
        // baked model than the one it was built from.
        if (blockEntity.modelInstance == null || blockEntity.modelInstance.baseModel() != model)
            blockEntity.modelInstance = model.createInstance();
        BakedModelInstance instance = blockEntity.modelInstance;
        boolean powered = state.getValue(Gf300Block.POWERED);

        // The pose is reset first because the rolling rotation below is multiplied onto the bone's
        // current rotation. Without the reset, the angle would compound frame after frame.
        instance.resetPose();

        // rolling 转动槽：每 tick 转 degreesPerTick()
        BoneState rolling = instance.getBone("rolling");
        if (rolling != null && powered) {
            // The angle grows from the tick count and is not wrapped. For example, tick 10,
            // partialTick 0.5 and 4 degrees per tick give 42 degrees, applied about negative Y.
            float angle = (blockEntity.getTick() + partialTick) * blockEntity.degreesPerTick();
            rolling.rotation.mul(Axis.YN.rotationDegrees(angle));
        }

        // GF300 屏幕呈现 / 开关：move_screen_off 断电时可见，move_screen_on 通电时可见
        BoneState screenOff = instance.getBone("move_screen_off");
        BoneState screenOn = instance.getBone("move_screen_on");
        if (screenOff != null) screenOff.visible = !powered;
        if (screenOn != null) screenOn.visible = powered;

        // 以多方块网格中心为枢轴放置：先移到方块中心，基准 180° 减去 FACING 的朝向角，
        // 再从控制格偏移到网格中心。getRenderBoundingBox 向外扩展以免被剔除。
        poseStack.pushPose();
        poseStack.translate(0.5D, 0.0D, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - state.getValue(Gf300Block.FACING).toYRot()));
        Gf300Block block = (Gf300Block) state.getBlock();
        // This shift happens after the rotation, so it runs in the block's own frame. For example,
        // sizeX 3 with ctrlX 0 gives 1.5 - 0.5 = 1.0, and sizeZ 2 with ctrlZ 1 gives 1.0 - 1.5 =
        // -0.5.
        poseStack.translate(block.sizeX / 2.0D - (block.ctrlX + 0.5D), 0.0D,
                block.sizeZ / 2.0D - (block.ctrlZ + 0.5D));

        instance.renderToBuffer(
                poseStack,
                bufferSource.getBuffer(RenderType.entityTranslucent(TEXTURE)),
                packedLight,
                packedOverlay
        );

        poseStack.popPose();
    }

    /**
     * The render distance is 256 blocks.
     */
    public int getViewDistance() {
        return 256;
    }

    @Override
    public AABB getRenderBoundingBox(Gf300BlockEntity blockEntity) {
        // The box is the controller block grown by 8 blocks on every side, so it is 17 blocks wide
        // and covers model parts up to 8 blocks from the controller.
        return new AABB(blockEntity.getBlockPos()).inflate(8.0D);
    }
}

// Stand-in for SimpleBedrockModel's BakedModelInstance (client library): the per-bone state of one drawn model;
// draw calls are accepted and dropped.
package com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime;

import java.util.ArrayList;
import java.util.List;

import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class BakedModelInstance {
    private final BakedBedrockModel model;
    private final List<BoneState> bones = new ArrayList<>();

    public BakedModelInstance(BakedBedrockModel model) {
        this.model = model;
        for (BoneDefinition definition : model.bones()) {
            bones.add(new BoneState(definition));
        }
    }

    public BakedBedrockModel baseModel() {
        return model;
    }

    /** Index of the named bone, or -1. */
    public int getIndex(String name) {
        for (int i = 0; i < bones.size(); i++) {
            if (bones.get(i).definition().name().equals(name)) return i;
        }
        return -1;
    }

    public BoneState getBone(String name) {
        int index = getIndex(name);
        return index < 0 ? null : bones.get(index);
    }

    public BoneState getBone(int index) {
        return bones.get(index);
    }

    /** Every bone back to its bind pose, visible. */
    public void resetPose() {
        for (BoneState bone : bones) {
            bone.reset();
        }
    }

    /**
     * Writes nothing in this stub, unlike the library, which draws the model's geometry into the
     * given buffer.
     */
    public void renderToBuffer(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
    }

    public void renderToBuffer(PoseStack poseStack, MultiBufferSource bufferSource, RenderType cubeType,
                               RenderType polyMeshType, int packedLight, int packedOverlay) {
    }

    public void renderSingleBonePass(PoseStack poseStack, int boneIndex, VertexConsumer consumer, int packedLight,
                                     int packedOverlay, float red, float green, float blue, float alpha,
                                     boolean cubes, boolean children) {
    }
}

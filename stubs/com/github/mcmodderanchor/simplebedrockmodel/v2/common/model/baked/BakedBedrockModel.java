// Stand-in for SimpleBedrockModel's BakedBedrockModel (client library): a model's bones; instances carry the pose.
package com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked;

import java.util.List;

import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneDefinition;

public class BakedBedrockModel {
    private final List<BoneDefinition> bones;

    /** Bones in model order; a parent comes before its children. */
    public BakedBedrockModel(List<BoneDefinition> bones) {
        this.bones = List.copyOf(bones);
    }

    public List<BoneDefinition> bones() {
        return bones;
    }

    public BakedModelInstance createInstance() {
        return new BakedModelInstance(this);
    }
}

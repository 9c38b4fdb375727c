// Stand-in for SimpleBedrockModel's BoneState (client library): one bone's live pose (rotation, offset, visibility).
package com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class BoneState {
    private final BoneDefinition definition;
    public final Quaternionf rotation;
    /** Offset from the bind position, in blocks. */
    public float x;
    public float y;
    public float z;
    public boolean visible = true;

    public BoneState(BoneDefinition definition) {
        this.definition = definition;
        this.rotation = new Quaternionf(definition.bindRotation());
    }

    public BoneDefinition definition() {
        return definition;
    }

    /** Back to the bind pose. */
    public void reset() {
        rotation.set(definition.bindRotation());
        x = 0;
        y = 0;
        z = 0;
        visible = true;
    }

    /** This bone's transform in model space: the parent's, then offset, then rotation about the pivot. */
    public Matrix4f getGlobalTransform(BakedModelInstance instance) {
        int parent = definition.parent();
        Matrix4f m = parent < 0 ? new Matrix4f() : instance.getBone(parent).getGlobalTransform(instance);
        return m.translate(x, y, z)
                .translate(definition.pivotX(), definition.pivotY(), definition.pivotZ())
                .rotate(rotation)
                .translate(-definition.pivotX(), -definition.pivotY(), -definition.pivotZ());
    }
}

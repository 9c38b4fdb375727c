// Stand-in for SimpleBedrockModel's BoneDefinition (client library): a bone's name, parent, pivot (in blocks) and bind rotation.
package com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime;

import org.joml.Quaternionfc;

/** {@code parent} is the index of the parent bone in the model, or -1 for a root bone. */
public record BoneDefinition(String name, int parent, float pivotX, float pivotY, float pivotZ,
                             Quaternionfc bindRotation) {
}

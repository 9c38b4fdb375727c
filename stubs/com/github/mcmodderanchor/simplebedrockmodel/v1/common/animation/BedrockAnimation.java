// Stand-in for SimpleBedrockModel's BedrockAnimation (client library): a loaded animation; nothing of it is read.
package com.github.mcmodderanchor.simplebedrockmodel.v1.common.animation;

public class BedrockAnimation {
}

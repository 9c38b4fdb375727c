// Stand-in for SimpleBedrockModel's BedrockModelRenderTypes (client library): the render type of poly meshes.
package com.github.mcmodderanchor.simplebedrockmodel.v1.client.renderer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class BedrockModelRenderTypes {
    public static RenderType polyMeshCutout(ResourceLocation texture) {
        return RenderType.entityCutout(texture);
    }
}

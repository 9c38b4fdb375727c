// Stand-in for SuperbWarfare's RenderHelper (host mod): GUI drawing with float coordinates; drawing is dropped.
package com.atsuishio.superbwarfare.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class RenderHelper {
    public static void preciseBlit(GuiGraphics graphics, ResourceLocation texture, float x, float y, float z,
                                   float u, float v, float width, float height, float textureWidth, float textureHeight) {
    }
}

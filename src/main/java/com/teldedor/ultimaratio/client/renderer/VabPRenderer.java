package com.teldedor.ultimaratio.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * The VAB P is a VbmrEntity with its own model: drawn like the VBMR.
 */
public class VabPRenderer extends VbmrRenderer {
    public VabPRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}

package com.teldedor.ultimaratio.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * The AZUR urban kit on the Leclerc: same hull, tracks and hidden bones as the XLR.
 */
public class LeclercAzurRenderer extends LeclercXlrRenderer {
    public LeclercAzurRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}

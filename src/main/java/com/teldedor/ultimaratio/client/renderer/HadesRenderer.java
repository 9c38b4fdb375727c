package com.teldedor.ultimaratio.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * The Hades launcher rides the Mamba truck.
 */
public class HadesRenderer extends MambaRenderer {
    public HadesRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}

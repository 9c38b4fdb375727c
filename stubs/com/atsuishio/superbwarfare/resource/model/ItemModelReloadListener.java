// Stand-in for SuperbWarfare's ItemModelReloadListener (host mod): the loaded item models by location,
// filled by whoever loads them (the host reads them from resource packs).
package com.atsuishio.superbwarfare.resource.model;

import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ItemModelReloadListener {
    public static final ItemModelReloadListener INSTANCE = new ItemModelReloadListener();

    /** Loaded models by location. */
    public final Map<ResourceLocation, BakedBedrockModel> models = new HashMap<>();

    /** The model at {@code location}, or null when none is loaded. */
    public BakedBedrockModel getModel(ResourceLocation location) {
        return models.get(location);
    }
}

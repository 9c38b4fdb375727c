// Stand-in for SuperbWarfare's VehicleModelReloadListener (host mod): the loaded vehicle models by location,
// filled by whoever loads them (the host reads them from resource packs).
package com.atsuishio.superbwarfare.resource.model;

import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class VehicleModelReloadListener {
    public static final VehicleModelReloadListener INSTANCE = new VehicleModelReloadListener();

    /** Loaded models by location. */
    public final Map<ResourceLocation, BakedBedrockModel> models = new HashMap<>();

    /** The model at {@code location}, or null when none is loaded. */
    public BakedBedrockModel getModel(ResourceLocation location) {
        return models.get(location);
    }
}

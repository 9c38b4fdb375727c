// Stand-in for SuperbWarfare's ProjectileModelReloadListener (host mod): the loaded projectile models and
// animations by location, filled by whoever loads them (the host reads them from resource packs).
package com.atsuishio.superbwarfare.resource.model;

import com.github.mcmodderanchor.simplebedrockmodel.v1.common.animation.BedrockAnimation;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ProjectileModelReloadListener {
    public static final ProjectileModelReloadListener INSTANCE = new ProjectileModelReloadListener();

    /** Loaded models by location. */
    public final Map<ResourceLocation, BakedBedrockModel> models = new HashMap<>();
    private final Map<ResourceLocation, List<BedrockAnimation>> animations = new HashMap<>();

    /** The model at {@code location}, or null when none is loaded. */
    public BakedBedrockModel getModel(ResourceLocation location) {
        return models.get(location);
    }

    /** Loaded animation files by location; the map is live and accepts put(). */
    public Map<ResourceLocation, List<BedrockAnimation>> getAnimations() {
        return animations;
    }
}

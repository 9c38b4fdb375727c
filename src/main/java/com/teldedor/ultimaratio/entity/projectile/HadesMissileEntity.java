package com.teldedor.ultimaratio.entity.projectile;

import com.atsuishio.superbwarfare.client.animation.entity.BasicProjectileAnimationInstance;
import com.atsuishio.superbwarfare.entity.projectile.Ru3m14MissileEntity;
import com.atsuishio.superbwarfare.resource.model.ProjectileModelReloadListener;
import com.github.mcmodderanchor.simplebedrockmodel.v1.common.animation.BedrockAnimation;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * HADES missile: a {@link Ru3m14MissileEntity} with its own bedrock model and no animation.
 */
public class HadesMissileEntity extends Ru3m14MissileEntity {

    /**
     * These are model keys tried in turn by getModelInstance().
     */
    static final ResourceLocation MODEL_FILE =
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "models/bedrock/projectile/hades_missile.geo.json");
    static final ResourceLocation MODEL_ID =
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "hades_missile");
    static final ResourceLocation MODEL_SHORT =
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "projectile/hades_missile");
    static final ResourceLocation ANIM_FILE =
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "animations/bedrock/projectile/hades_missile.animation.json");

    /**
     * Writes an EMPTY entry for our animation file into the reload
     * listener's map when none was loaded, so lookups for it find an
     * empty list instead of nothing.
     */
    public static void ensureClientAssets() {
        // Writes into the map that getAnimations() returns, so that map must accept put(). An
        // existing entry is never replaced.
        Map<ResourceLocation, List<BedrockAnimation>> anims = ProjectileModelReloadListener.INSTANCE.getAnimations();
        if (anims.get(ANIM_FILE) == null) {
            anims.put(ANIM_FILE, List.of());
        }
    }

    /**
     * noCulling keeps the missile rendered however far it is from the viewer.
     */
    public HadesMissileEntity(EntityType<? extends HadesMissileEntity> type, Level level) {
        super(type, level);
        // never distance-cull the missile in flight
        this.noCulling = true;
    }

    /** The model file; {@link M51MissileEntity} overrides this to M-51's own hull. */
    protected ResourceLocation modelFile() {
        return MODEL_FILE;
    }

    /**
     * The baked model: tries the model file, the Hades file, the id and the
     * short alias in that order, falling back to the parent's model.
     */
    @Override
    public BakedModelInstance getModelInstance() {
        // modelFile() comes first so a subclass hull wins. If that hull isn't loaded, the Hades
        // keys follow.
        BakedBedrockModel baked = firstModel(modelFile(), MODEL_FILE, MODEL_ID, MODEL_SHORT);
        if (baked == null) return super.getModelInstance();
        return baked.createInstance();
    }

    /**
     * Returns null when no key has a loaded model, including when no keys are given.
     */
    private static BakedBedrockModel firstModel(ResourceLocation... keys) {
        for (ResourceLocation key : keys) {
            BakedBedrockModel baked = ProjectileModelReloadListener.INSTANCE.getModel(key);
            if (baked != null) return baked;
        }
        return null;
    }

    // no animation for this missile
    @Nullable
    public BasicProjectileAnimationInstance<?> getAnimationInstance() {
        return null;
    }

    /** No hidden phase after launch. */
    public int getHiddenTicks() {
        return -1;
    }

    /**
     * Flares are shown from the first tick.
     */
    public int getFlareHiddenTicks() {
        return 0;
    }

}

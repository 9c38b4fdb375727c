/*
 * Puts the meteor bedrock model on the Ru9m100 missile's flight: each getModelInstance call looks
 * the baked model up in the reload listener and builds a fresh instance from it, falling back to
 * the parent's model while none is registered under that key.
 */
package com.teldedor.ultimaratio.entity.projectile;

import com.atsuishio.superbwarfare.entity.projectile.Ru9m100MissileEntity;
import com.atsuishio.superbwarfare.resource.model.ProjectileModelReloadListener;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MeteorEntity extends Ru9m100MissileEntity {

    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "projectile/meteor");

    public MeteorEntity(EntityType<? extends MeteorEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public BakedModelInstance getModelInstance() {
        BakedBedrockModel baked =
                ProjectileModelReloadListener.INSTANCE.getModel(MODEL);
        return baked == null ? super.getModelInstance() : baked.createInstance();
    }

    /**
     * Reports zero hidden ticks, so the body is meant to show right away.
     */
    public int getHiddenTicks() {
        return 0;
    }
}

/*
 * Keeps the Ru9m100 missile's behaviour and changes only its model and its hidden-tick count; the
 * model is resolved on every getModelInstance call, so one registered later is picked up without
 * recreating the entity.
 */
package com.teldedor.ultimaratio.entity.projectile;

import com.atsuishio.superbwarfare.entity.projectile.Ru9m100MissileEntity;
import com.atsuishio.superbwarfare.resource.model.ProjectileModelReloadListener;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** MICA missile: a {@link Ru9m100MissileEntity} with its own model. */
public class MicaEntity extends Ru9m100MissileEntity {

    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "projectile/mica");

    public MicaEntity(EntityType<? extends MicaEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public BakedModelInstance getModelInstance() {
        BakedBedrockModel baked =
                ProjectileModelReloadListener.INSTANCE.getModel(MODEL);
        // Null means nothing is baked under the mica key; the parent's model keeps the missile
        // drawable meanwhile.
        return baked == null ? super.getModelInstance() : baked.createInstance();
    }

    public int getHiddenTicks() {
        return 0;
    }
}

/*
 * A medium rocket with its own model, set up as high-explosive with fixed damage and radius; on
 * the server, once above build height, each tick queues the chunks it is in and about to enter for
 * force-loading, after the parent's tick has moved it.
 */
package com.teldedor.ultimaratio.entity.projectile;

import com.atsuishio.superbwarfare.entity.projectile.MediumRocketEntity;
import com.atsuishio.superbwarfare.resource.model.ProjectileModelReloadListener;
import com.atsuishio.superbwarfare.world.saveddata.ProjectileChunkSavedData;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ThundartRocketEntity extends MediumRocketEntity {

    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "projectile/thundart_rocket");

    public ThundartRocketEntity(EntityType<? extends ThundartRocketEntity> type, Level world) {
        super(type, world);
        // Type, damage and radius are set once at construction, so every spawned rocket starts
        // with these values.
        this.setType(MediumRocketEntity.Type.HE);
        this.setExplosionDamage(650);
        this.setExplosionRadius(22);
    }

    /**
     * Above the build height, queues the chunks along the rocket's path for force-loading
     * so its flight path stays loaded.
     */
    @Override
    public void tick() {
        super.tick();
        if (!(this.level() instanceof ServerLevel server)) return;
        // At or below max build height nothing is queued; since this runs after super.tick(), it
        // tests the position after this tick's move.
        if (this.getY() <= server.getMaxBuildHeight()) return; // within build height — nothing to pre-load

        // queue the chunks at the current position and the next 2 ticks of travel
        Vec3 motion = this.getDeltaMovement();
        // t takes 0, 1 and 2: at x=100 moving 20 blocks/tick along x, the samples are x=100, 120,
        // 140, chunks 6, 7 and 8.
        for (double t = 0; t <= 2.0; t += 1.0) {
            ChunkPos chunk = new ChunkPos(BlockPos.containing(this.position().add(motion.scale(t))));
            ProjectileChunkSavedData.queueForceLoad(server, chunk);
        }

    }

    @Override
    public BakedModelInstance getModelInstance() {
        BakedBedrockModel baked = ProjectileModelReloadListener.INSTANCE.getModel(MODEL);
        if (baked == null) {
            return super.getModelInstance();
        }
        return baked.createInstance();
    }

    public int getHiddenTicks() {
        return 0;
    }


}

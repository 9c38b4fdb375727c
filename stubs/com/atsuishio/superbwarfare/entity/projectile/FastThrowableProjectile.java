// Stand-in for SuperbWarfare's FastThrowableProjectile (host mod): a fast projectile that flies straight
// along its motion and explodes where it meets a block.
package com.atsuishio.superbwarfare.entity.projectile;

import com.atsuishio.superbwarfare.resource.model.ProjectileModelReloadListener;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class FastThrowableProjectile extends Projectile {
    private int syncedTick;
    private float explosionDamage;
    private float explosionRadius;
    private boolean exploded;
    /** Where it exploded, or null. */
    @Nullable
    public Vec3 explodedAt;

    public FastThrowableProjectile(EntityType<? extends FastThrowableProjectile> type, Level level) {
        super(type, level);
    }

    /** The tick counter the client draws from. */
    public void setSyncedTick(int tick) {
        this.syncedTick = tick;
    }

    public void setExplosionDamage(float damage) {
        this.explosionDamage = damage;
    }

    public float getExplosionDamage() {
        return explosionDamage;
    }

    public void setExplosionRadius(float radius) {
        this.explosionRadius = radius;
    }

    public float getExplosionRadius() {
        return explosionRadius;
    }

    public boolean getExploded() {
        return exploded;
    }

    /** Explodes at {@code pos} (recorded in explodedAt). */
    public void causeExplode(Vec3 pos) {
        this.exploded = true;
        this.explodedAt = pos;
    }

    /** Whether it flies through water and other fluids. */
    public boolean canPassThroughFluid() {
        return false;
    }

    /** The model drawn for it: the loaded projectile model named after its type, or null. */
    @Nullable
    public BakedModelInstance getModelInstance() {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(getType());
        if (key == null) return null;
        BakedBedrockModel model = ProjectileModelReloadListener.INSTANCE.getModel(
                ResourceLocation.fromNamespaceAndPath(key.getNamespace(), "projectile/" + key.getPath()));
        return model == null ? null : model.createInstance();
    }

    /** Moves along its motion; meeting a block (a fluid only when it cannot pass) it explodes there. */
    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        Vec3 to = from.add(motion);
        if (motion.lengthSqr() > 0) {
            BlockHitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, this));
            boolean fluidOnly = !level().getBlockState(hit.getBlockPos()).getFluidState().isEmpty();
            if (hit.getType() == HitResult.Type.BLOCK && !(fluidOnly && canPassThroughFluid())) {
                setPos(hit.getLocation());
                onHitBlock(hit);
                return;
            }
        }
        setPos(to);
        updateRotation();
    }

    protected void onHitBlock(BlockHitResult hit) {
        causeExplode(hit.getLocation());
        discard();
    }
}

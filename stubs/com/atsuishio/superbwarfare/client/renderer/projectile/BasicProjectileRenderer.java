// Stand-in for SuperbWarfare's BasicProjectileRenderer (host mod): draws a projectile from its bedrock
// model; the drawing is dropped.
package com.atsuishio.superbwarfare.client.renderer.projectile;

import com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public abstract class BasicProjectileRenderer<T extends FastThrowableProjectile> extends EntityRenderer<T> {

    public BasicProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

}

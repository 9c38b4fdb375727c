// Stand-in for SuperbWarfare's BasicProjectileAnimationInstance (host mod): a projectile's animation state;
// the mod only names it as a return type.
package com.atsuishio.superbwarfare.client.animation.entity;

import net.minecraft.world.entity.Entity;

public class BasicProjectileAnimationInstance<T extends Entity> {
}

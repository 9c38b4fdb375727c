// Stand-in for SuperbWarfare's Agm65Entity (host mod): a guided missile.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Agm65Entity extends MissileProjectile {
    public Agm65Entity(EntityType<? extends Agm65Entity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
    }
}

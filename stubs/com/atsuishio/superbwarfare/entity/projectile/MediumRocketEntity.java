// Stand-in for SuperbWarfare's MediumRocketEntity (host mod): an artillery rocket with a warhead type.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MediumRocketEntity extends FastThrowableProjectile {
    public enum Type {
        /** High explosive. */
        HE
    }

    private Type warhead = Type.HE;

    public MediumRocketEntity(EntityType<? extends MediumRocketEntity> type, Level level) {
        super(type, level);
    }

    public void setType(Type warhead) {
        this.warhead = warhead;
    }
}

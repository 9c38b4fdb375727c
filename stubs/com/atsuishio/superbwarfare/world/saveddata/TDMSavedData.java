// Stand-in for SuperbWarfare's TDMSavedData (host mod): whether team deathmatch is on, per level.
package com.atsuishio.superbwarfare.world.saveddata;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class TDMSavedData {
    /** Levels where team deathmatch is on. */
    public static final Set<Level> ENABLED = new HashSet<>();

    /** Team deathmatch is on in the entity's level (then nobody is friendly). */
    public static boolean enabledTDM(Entity entity) {
        return ENABLED.contains(entity.level());
    }
}

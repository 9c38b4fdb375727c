// Stand-in for SuperbWarfare's EntityFindUtil (host mod): finds an entity by its UUID written as text.
package com.atsuishio.superbwarfare.tools;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityFindUtil {
    /** The entity whose UUID is {@code uuid} in {@code level}; null when none or the text is no UUID. */
    public static Entity findEntity(Level level, String uuid) {
        if (uuid == null) return null;
        try {
            return level.getEntity(UUID.fromString(uuid));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

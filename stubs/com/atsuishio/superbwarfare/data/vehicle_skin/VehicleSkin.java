// Stand-in for SuperbWarfare's VehicleSkin (host mod): the skin chosen for each vehicle.
package com.atsuishio.superbwarfare.data.vehicle_skin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;

public class VehicleSkin {
    /** Chosen skins by vehicle UUID. */
    public static final Map<UUID, SkinInfo> SKINS = new HashMap<>();

    /** The vehicle's skin, or null for the default look. */
    public static SkinInfo getSkin(Entity vehicle) {
        return SKINS.get(vehicle.getUUID());
    }
}

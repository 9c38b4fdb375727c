// Stand-in for SuperbWarfare's GunEventHandler (host mod): reloading a weapon.
package com.atsuishio.superbwarfare.event;

import com.atsuishio.superbwarfare.data.gun.GunData;

import net.minecraft.world.Container;

public class GunEventHandler {
    public static final GunEventHandler INSTANCE = new GunEventHandler();

    /**
     * Refills the magazine of {@code data}. The stand-in reloads at once and takes no rounds from
     * the supplier. True when the weapon was not full.
     */
    public boolean tryStartReload(Container ammoSupplier, GunData data, boolean vehicle) {
        if (data.ammo.get() >= data.magazine) return false;
        data.ammo.set(data.magazine);
        return true;
    }
}

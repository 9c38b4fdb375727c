// Stand-in for SuperbWarfare's GunData (host mod): one weapon of a vehicle, its rounds and properties.
package com.atsuishio.superbwarfare.data.gun;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class GunData {
    /** The weapon's name in its vehicle, e.g. "Main". */
    public final String name;
    /** Magazine size. */
    public final int magazine;
    /** Rounds loaded now. */
    public final AtomicInteger ammo;
    private final Map<GunProp<?>, Object> props = new HashMap<>();

    /** A weapon with a full magazine. */
    public GunData(String name, int magazine) {
        this.name = name;
        this.magazine = magazine;
        this.ammo = new AtomicInteger(magazine);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(GunProp<T> prop) {
        return props.containsKey(prop) ? (T) props.get(prop) : prop.defaultValue();
    }

    /** Sets a property (vehicle definitions are the host's; whoever sets up a vehicle gives them). */
    public <T> GunData set(GunProp<T> prop, T value) {
        props.put(prop, value);
        return this;
    }
}

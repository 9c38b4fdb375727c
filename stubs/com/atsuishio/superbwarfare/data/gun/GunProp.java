// Stand-in for SuperbWarfare's GunProp (host mod): a named weapon property with its default.
package com.atsuishio.superbwarfare.data.gun;

public final class GunProp<T> {
    /** Translation key of the weapon. */
    public static final GunProp<String> NAME = new GunProp<>("name", "");
    /** The weapon aims through the nacelle camera. */
    public static final GunProp<Boolean> USE_NACELLE_CAMERA = new GunProp<>("use_nacelle_camera", false);
    /** Rounds per minute. */
    public static final GunProp<Integer> RPM = new GunProp<>("rpm", 600);
    /** Muzzle velocity, blocks per tick. */
    public static final GunProp<Double> VELOCITY = new GunProp<>("velocity", 10.0);
    /** Projectile gravity, blocks per tick squared. */
    public static final GunProp<Double> GRAVITY = new GunProp<>("gravity", 0.05);

    private final String name;
    private final T defaultValue;

    private GunProp(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T defaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}

// Stand-in for SuperbWarfare's VehicleSoundInstance (host mod): a looping vehicle sound whose volume
// follows the vehicle each tick.
package com.atsuishio.superbwarfare.client.sound;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

public abstract class VehicleSoundInstance {
    protected final VehicleEntity vehicle;
    /** The volume now, set each tick. */
    public float volume;

    protected VehicleSoundInstance(VehicleEntity vehicle) {
        this.vehicle = vehicle;
    }

    public void tick() {
        volume = getVolume(vehicle);
    }

    protected abstract float getVolume(VehicleEntity vehicle);

    /** The engine: louder with power and speed. */
    public static class EngineSound extends VehicleSoundInstance {
        public EngineSound(VehicleEntity vehicle) {
            super(vehicle);
        }

        @Override
        public float getVolume(VehicleEntity vehicle) {
            return (float) Math.min(1.0, Math.abs(vehicle.getPower()) + vehicle.getAbsoluteSpeed());
        }
    }
}

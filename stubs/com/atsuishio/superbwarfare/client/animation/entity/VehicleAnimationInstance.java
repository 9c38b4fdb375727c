// Stand-in for SuperbWarfare's VehicleAnimationInstance (host mod): a vehicle's animation state.
package com.atsuishio.superbwarfare.client.animation.entity;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

public class VehicleAnimationInstance<T extends VehicleEntity> {
    private final VehicleAnimationContext<T> context;

    public VehicleAnimationInstance(T vehicle) {
        this.context = new VehicleAnimationContext<>(vehicle);
    }

    public VehicleAnimationContext<T> getContext() {
        return context;
    }
}

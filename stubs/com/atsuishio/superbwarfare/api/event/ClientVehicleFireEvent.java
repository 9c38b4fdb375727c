// Stand-in for SuperbWarfare's ClientVehicleFireEvent (host mod): posted on the game bus when a vehicle fires on the client.
package com.atsuishio.superbwarfare.api.event;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.neoforged.bus.api.Event;

public class ClientVehicleFireEvent extends Event {
    private final VehicleEntity vehicle;
    private final int index;

    /** {@code index}: the shot's place in the magazine, 0 for the first round. */
    public ClientVehicleFireEvent(VehicleEntity vehicle, int index) {
        this.vehicle = vehicle;
        this.index = index;
    }

    public VehicleEntity getVehicle() {
        return vehicle;
    }

    public int getIndex() {
        return index;
    }
}

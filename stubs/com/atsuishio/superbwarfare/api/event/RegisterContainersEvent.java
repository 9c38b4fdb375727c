// Stand-in for SuperbWarfare's RegisterContainersEvent (host mod): a mod-bus event collecting the
// vehicle types that get a container item.
package com.atsuishio.superbwarfare.api.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterContainersEvent extends Event implements IModBusEvent {
    /** The registered vehicle types, in order. */
    public final List<EntityType<?>> vehicles = new ArrayList<>();

    public void add(EntityType<?> type) {
        vehicles.add(type);
    }
}

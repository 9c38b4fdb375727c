// Stand-in for NeoForge's RegisterItemDecorationsEvent (mod loader): records the item decorators per item.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.IItemDecorator;

public class RegisterItemDecorationsEvent extends Event implements IModBusEvent {
    /** Item -> its decorators, in registration order. */
    public final Map<Item, List<IItemDecorator>> decorators = new LinkedHashMap<>();

    public void register(Item item, IItemDecorator decorator) {
        decorators.computeIfAbsent(item, key -> new ArrayList<>()).add(decorator);
    }
}

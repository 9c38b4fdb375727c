// Stand-in for NeoForge's NeoForge class (mod loader): holds the game event bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game bus: game events (ticks, player interaction) are posted here. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}

// Stand-in for FML's IModBusEvent (mod loader): marks events that are posted on the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}

// Stand-in for SuperbWarfare's ClientEventHandler (host mod): the client view flags the mod reads.
package com.atsuishio.superbwarfare.event;

public class ClientEventHandler {
    /** The vehicle zoom view is on. */
    public static boolean zoomVehicle;
    /** Thermal imaging is on. */
    public static boolean activeThermalImaging;
}

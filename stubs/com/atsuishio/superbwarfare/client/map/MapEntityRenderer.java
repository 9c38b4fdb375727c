// Stand-in for SuperbWarfare's MapEntityRenderer (host mod): draws entities and radar sectors on the
// tactical map; drawing is dropped.
package com.atsuishio.superbwarfare.client.map;

import net.minecraft.client.gui.GuiGraphics;

public class MapEntityRenderer {
    /** A filled circular sector around (cx, cy), from startDeg over sweepDeg. */
    public void drawFilledSector(GuiGraphics graphics, float cx, float cy, float radius, float startDeg, float sweepDeg) {
    }
}

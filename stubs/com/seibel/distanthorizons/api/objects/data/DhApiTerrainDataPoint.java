// Stand-in for the Distant Horizons API (optional client mod): one vertical run of the same block in a column.
package com.seibel.distanthorizons.api.objects.data;

import com.seibel.distanthorizons.api.interfaces.block.IDhApiBlockStateWrapper;

public class DhApiTerrainDataPoint {
    public final IDhApiBlockStateWrapper blockStateWrapper;
    /** Bottom (inclusive) and top (exclusive) block Y of the run. */
    public final int bottomYBlockPos;
    public final int topYBlockPos;

    public DhApiTerrainDataPoint(IDhApiBlockStateWrapper blockStateWrapper, int bottomYBlockPos, int topYBlockPos) {
        this.blockStateWrapper = blockStateWrapper;
        this.bottomYBlockPos = bottomYBlockPos;
        this.topYBlockPos = topYBlockPos;
    }
}

// Stand-in for the Distant Horizons API (optional client mod): a block state as the mod stores it.
package com.seibel.distanthorizons.api.interfaces.block;

public interface IDhApiBlockStateWrapper {
    boolean isAir();
}

// Stand-in for the Distant Horizons API (optional client mod): a level as the mod sees it.
package com.seibel.distanthorizons.api.interfaces.world;

public interface IDhApiLevelWrapper {
    int getMinHeight();

    int getMaxHeight();
}

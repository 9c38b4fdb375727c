// Stand-in for the Distant Horizons API (optional client mod): a cache of loaded terrain columns.
package com.seibel.distanthorizons.api.interfaces.data;

public interface IDhApiTerrainDataCache {
}

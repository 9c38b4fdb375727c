// Stand-in for the Distant Horizons API (optional client mod): the loaded world.
package com.seibel.distanthorizons.api.interfaces.world;

public interface IDhApiWorldProxy {
    boolean worldLoaded();

    IDhApiLevelWrapper getSinglePlayerLevel();
}

// Stand-in for the Distant Horizons API (optional client mod): the entry points. Absent by default: the proxies stay null,
// so there is no LOD terrain; a test that plays the installed mod sets them.
package com.seibel.distanthorizons.api;

import java.util.ArrayList;
import java.util.List;

import com.seibel.distanthorizons.api.interfaces.data.IDhApiTerrainDataRepo;
import com.seibel.distanthorizons.api.interfaces.render.IDhApiRenderProxy;
import com.seibel.distanthorizons.api.interfaces.world.IDhApiWorldProxy;

public class DhApi {
    public static final EventInjector events = new EventInjector();

    /** Filled once the mod has started; null before that (and always, when it is absent). */
    public static class Delayed {
        public static IDhApiWorldProxy worldProxy;
        public static IDhApiTerrainDataRepo terrainRepo;
        public static IDhApiRenderProxy renderProxy;
    }

    /** Keeps the bound event handlers; they are never fired here unless a test fires them. */
    public static class EventInjector {
        public final List<Object> handlers = new ArrayList<>();

        public <T> void bind(Class<T> eventInterface, T handler) {
            handlers.add(handler);
        }
    }
}

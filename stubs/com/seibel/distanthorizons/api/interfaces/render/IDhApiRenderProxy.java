// Stand-in for the Distant Horizons API (optional client mod): the mod's renderer state.
package com.seibel.distanthorizons.api.interfaces.render;

import com.seibel.distanthorizons.api.enums.config.EDhApiDepthDirection;
import com.seibel.distanthorizons.api.enums.config.EDhApiDepthRange;
import com.seibel.distanthorizons.api.objects.DhApiResult;

public interface IDhApiRenderProxy {
    DhApiResult<Integer> getDhDepthTextureGlId();

    EDhApiDepthDirection getDepthDirection();

    EDhApiDepthRange getDepthRange();
}

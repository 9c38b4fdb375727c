// Stand-in for the Distant Horizons API (optional client mod): what a LOD frame is drawn with.
package com.seibel.distanthorizons.api.methods.events.sharedParameterObjects;

import com.seibel.distanthorizons.api.objects.math.DhApiMat4f;

public class DhApiRenderParam {
    public final DhApiMat4f dhProjectionMatrix;

    public DhApiRenderParam(DhApiMat4f dhProjectionMatrix) {
        this.dhProjectionMatrix = dhProjectionMatrix;
    }
}

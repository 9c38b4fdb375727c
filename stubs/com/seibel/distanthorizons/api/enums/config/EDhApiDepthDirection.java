// Stand-in for the Distant Horizons API (optional client mod): which end of the depth buffer is far.
package com.seibel.distanthorizons.api.enums.config;

public enum EDhApiDepthDirection {
    NEAR_TO_FAR(1.0f),
    FAR_TO_NEAR(0.0f);

    /** The depth value stored at the far plane. */
    public final float farDepth;

    EDhApiDepthDirection(float farDepth) {
        this.farDepth = farDepth;
    }
}

// Stand-in for the Distant Horizons API (optional client mod): the range depth values are stored in.
package com.seibel.distanthorizons.api.enums.config;

public enum EDhApiDepthRange {
    ZERO_TO_POS_ONE,
    NEG_ONE_TO_POS_ONE
}

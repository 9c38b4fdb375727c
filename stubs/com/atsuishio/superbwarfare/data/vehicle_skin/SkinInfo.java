// Stand-in for SuperbWarfare's SkinInfo (host mod): a vehicle skin.
package com.atsuishio.superbwarfare.data.vehicle_skin;

public class SkinInfo {
    private final String texture;

    public SkinInfo(String texture) {
        this.texture = texture;
    }

    /** The skin's texture location as text. */
    public String getTexture() {
        return texture;
    }
}

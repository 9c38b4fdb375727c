// Stand-in for SuperbWarfare's ModKeyMappings (host mod): the host keys this mod reads.
package com.atsuishio.superbwarfare.init;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

/**
 * Five key bindings in one category: two on mouse buttons, three on keyboard keys.
 */
public class ModKeyMappings {
    private static final String CATEGORY = "key.categories.superbwarfare";

    public static final KeyMapping FIRE = new KeyMapping("key.superbwarfare.fire", InputConstants.Type.MOUSE, 0, CATEGORY);
    public static final KeyMapping MARK = new KeyMapping("key.superbwarfare.mark", InputConstants.Type.MOUSE, 2, CATEGORY);
    public static final KeyMapping DISMOUNT = new KeyMapping("key.superbwarfare.dismount", InputConstants.Type.KEYSYM, 342, CATEGORY);
    public static final KeyMapping RELEASE_DECOY = new KeyMapping("key.superbwarfare.release_decoy", InputConstants.Type.KEYSYM, 88, CATEGORY);
    public static final KeyMapping FREE_CAMERA = new KeyMapping("key.superbwarfare.free_camera", InputConstants.Type.KEYSYM, 67, CATEGORY);
}

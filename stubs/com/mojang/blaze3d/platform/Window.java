// Stand-in for Minecraft's Window (host game): only the GUI-scaled size, settable.
package com.mojang.blaze3d.platform;

public class Window {
    public int guiScaledWidth = 480;
    public int guiScaledHeight = 270;

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }
}

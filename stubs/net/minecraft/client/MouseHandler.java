// Stand-in for Minecraft's MouseHandler (host game): the cursor position, settable by the harness.
package net.minecraft.client;

public class MouseHandler {
    public double xpos;
    public double ypos;

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }
}

// Stand-in for SuperbWarfare's ClientMouseHandler (host mod): the nacelle camera angles, in degrees.
package com.atsuishio.superbwarfare.event;

public class ClientMouseHandler {
    public static double nacelleCameraYaw;
    public static double nacelleCameraPitch;
}

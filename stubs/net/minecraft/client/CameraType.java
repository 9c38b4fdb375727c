// Stand-in for Minecraft's CameraType (host game): the three camera modes.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT
}

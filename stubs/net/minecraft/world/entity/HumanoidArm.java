// Stand-in for Minecraft's HumanoidArm (host game).
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT,
    RIGHT
}

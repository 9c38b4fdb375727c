// Stand-in for Minecraft's MoverType (host game).
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}

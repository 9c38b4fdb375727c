// Stand-in for Minecraft's MobCategory (host game).
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}

// Stand-in for Minecraft's Heightmap (host game): the heightmap kinds the callers name.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}

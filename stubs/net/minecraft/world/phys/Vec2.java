// Stand-in for Minecraft's Vec2 (host game): a pair of floats (used as yaw x, pitch y).
package net.minecraft.world.phys;

public class Vec2 {
    public final float x;
    public final float y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

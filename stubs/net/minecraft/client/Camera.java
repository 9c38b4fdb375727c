// Stand-in for Minecraft's Camera (host game): a position and a rotation, with the look vector worked out from them.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;

    public Vec3 getPosition() {
        return position;
    }

    /** Unit vector the camera looks along: yaw 0 looks to +Z, positive pitch looks down. */
    public Vector3f getLookVector() {
        float yaw = (float) Math.toRadians(yRot);
        float pitch = (float) Math.toRadians(xRot);
        return new Vector3f((float) (-Math.sin(yaw) * Math.cos(pitch)), (float) -Math.sin(pitch),
                (float) (Math.cos(yaw) * Math.cos(pitch)));
    }

    /** Set by whoever runs the client (the host sets it up each frame). */
    public void setPosition(Vec3 position) {
        this.position = position;
    }

    /** Set by whoever runs the client, in degrees. */
    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }
}

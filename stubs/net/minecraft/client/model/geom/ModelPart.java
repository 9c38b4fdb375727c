// Stand-in for Minecraft's ModelPart (host game): a model part's rotation angles, in radians.
package net.minecraft.client.model.geom;

public final class ModelPart {
    public float xRot;
    public float yRot;
    public float zRot;
}

// Stand-in for Minecraft's GameRenderer (host game): holds the camera; shaders are empty handles.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance POSITION_SHADER = new ShaderInstance();
    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() {
        return mainCamera;
    }

    public static ShaderInstance getPositionShader() {
        return POSITION_SHADER;
    }
}

// Stand-in for Minecraft's BufferUploader (host game): draw calls are accepted and dropped (no GL).
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    public static void drawWithShader(MeshData mesh) {
    }
}

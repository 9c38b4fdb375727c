// Stand-in for Minecraft's BufferUploader (host game): draw calls are accepted and dropped (no GL); the last
// mesh drawn is kept for checks.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    public static MeshData last;

    public static void drawWithShader(MeshData mesh) {
        last = mesh;
    }
}

// Stand-in for Minecraft's MeshData (host game): what a finished buffer held.
package com.mojang.blaze3d.vertex;

public record MeshData(VertexFormat.Mode mode, VertexFormat format, int vertexCount) {
}

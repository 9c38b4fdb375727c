// Stand-in for Minecraft's ShaderInstance (host game): a shader handle with no GL program behind it.
package net.minecraft.client.renderer;

public class ShaderInstance {
}

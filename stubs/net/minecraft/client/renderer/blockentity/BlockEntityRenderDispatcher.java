// Stand-in for Minecraft's BlockEntityRenderDispatcher (host game): nothing is dispatched here.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}

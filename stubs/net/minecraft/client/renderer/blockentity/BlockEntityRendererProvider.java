// Stand-in for Minecraft's BlockEntityRendererProvider (host game): builds a block entity renderer.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer is built with; the renderers of this mod take nothing from it. */
    class Context {
    }
}

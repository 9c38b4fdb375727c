/*
 * Lazily builds a single item renderer that draws the folded GO-12 from a Bedrock model looked up
 * in the model reload listener on every render call. The baked model and its runtime instance are
 * cached in static fields, and the instance is rebuilt only when the listener hands back a
 * different model object, so a resource reload swaps in the new geometry. While the listener has
 * no model for the path, nothing is drawn.
 */
package com.teldedor.ultimaratio.client;

import com.atsuishio.superbwarfare.resource.model.ItemModelReloadListener;
import com.github.mcmodderanchor.simplebedrockmodel.v1.client.renderer.BedrockModelRenderTypes;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Rendu item du GO-12 replié, à partir de son modèle Bedrock : "middle" = décalage vertical du
 * pivot, "scale" l'échelle du modèle.
 */
public final class Go12ItemClient {
	private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(
			"ultimaratio", "models/bedrock/item/go12_fold.geo.json");
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
			"ultimaratio", "textures/bedrock/vehicle/go12.png");

	/**
	 * Applied to the X axis only; Y and Z keep a factor of 1.
	 */
	private static final float SCALE = 1.0F; // échelle du modèle
	private static final float MIDDLE = 0.8125F; // décalage vertical du pivot du modèle

	private static BlockEntityWithoutLevelRenderer renderer;
	private static BakedBedrockModel baked;
	private static BakedModelInstance instance;

	/**
	 * The renderer is created on the first call, which needs the client's block entity dispatcher
	 * and entity models to exist; later calls return the same object.
	 */
	public static BlockEntityWithoutLevelRenderer renderer() {
		if (renderer == null) {
			renderer = new BlockEntityWithoutLevelRenderer(
					Minecraft.getInstance().getBlockEntityRenderDispatcher(),
					Minecraft.getInstance().getEntityModels()) {
				@Override
				public void renderByItem(ItemStack stack, ItemDisplayContext displayContext,
				                         PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
					BakedBedrockModel model = ItemModelReloadListener.INSTANCE.getModel(MODEL);
					if (model == null) return;
					// Compared by identity: a new model object from a reload replaces the cached
					// instance.
					if (model != baked) {
						baked = model;
						instance = model.createInstance();
					}
					pose.pushPose();
					// Order matters: centre on the item cube, scale X, then lower the pivot. With
					// MIDDLE 0.8125 the model origin lands at (0.5, -0.3125, 0.5).
					pose.translate(0.5F, 0.5F, 0.5F);
					pose.scale(SCALE, 1.0F, 1.0F);
					pose.translate(0.0F, -MIDDLE, 0.0F);
					// The incoming overlay value is not used; NO_OVERLAY is always passed.
					instance.renderToBuffer(pose, buffers,
							RenderType.entityCutout(TEXTURE),
							BedrockModelRenderTypes.polyMeshCutout(TEXTURE),
							light, OverlayTexture.NO_OVERLAY);
					pose.popPose();
				}
			};
		}
		return renderer;
	}

	private Go12ItemClient() {}
}

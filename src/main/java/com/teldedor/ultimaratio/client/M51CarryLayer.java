/*
 * A player render layer that draws the M51 model on the player's body whenever either hand holds
 * the M51 item. The nested subscriber attaches one layer to each player renderer when renderers
 * are built, so each skin model gets it.
 */
package com.teldedor.ultimaratio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.teldedor.ultimaratio.init.ModBlocks;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Dibuja el M51 sobre el jugador mientras lo lleva en una de las manos.
 */
public class M51CarryLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
	private static final float SCALE = 0.22F; // escala del modelo del M51
	private static final float HEIGHT = 8.5F; // altura en píxeles del modelo de jugador
	private static final float FORWARD = 1.0F; // desplazamiento adelante, en píxeles
	private static final float HALF_LENGTH = 4.84F; // mitad del largo del modelo, en sus propias unidades

	public M51CarryLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
		super(parent);
	}

	@Override
	public void render(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player,
	                   float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
	                   float netHeadYaw, float headPitch) {
		// Checked each frame, so the model appears and disappears with the held item.
		boolean held = player.getMainHandItem().is(ModBlocks.M51_ITEM.get())
				|| player.getOffhandItem().is(ModBlocks.M51_ITEM.get());
		if (!held) return;

		pose.pushPose();
		// Converts model pixels to blocks: 8.5 / 16 = 0.53125 blocks along -Y and 1 / 16 = 0.0625
		// along -Z.
		pose.translate(0.0F, -(HEIGHT / 16.0F), -FORWARD / 16.0F); // píxeles del modelo → bloques
		// Mirrors X and Y; the uniform SCALE follows in the mirrored frame.
		pose.scale(-1.0F, -1.0F, 1.0F);
		pose.scale(SCALE, SCALE, SCALE);
		pose.mulPose(Axis.YP.rotationDegrees(90.0F));
		// Runs after the scale, so the shift is 4.84 × 0.22 ≈ 1.065 blocks, along the axis left by
		// the 90° turn.
		pose.translate(0.0F, 0.0F, HALF_LENGTH);
		M51ItemClient.draw(pose, buffers, light);
		pose.popPose();
	}

	@EventBusSubscriber(modid = "ultimaratio", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static class Register {
		@SubscribeEvent
		public static void addLayers(EntityRenderersEvent.AddLayers event) {
			// Renderers that are not PlayerRenderer instances are skipped.
			for (PlayerSkin.Model skin : event.getSkins()) {
				if (event.getSkin(skin) instanceof PlayerRenderer renderer) {
					renderer.addLayer(new M51CarryLayer(renderer));
				}
			}
		}
	}
}

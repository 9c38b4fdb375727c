/*
 * Before a player is rendered, switches its humanoid model to the crouching pose when either hand
 * holds the M51 item.
 */
package com.teldedor.ultimaratio.client;

import com.teldedor.ultimaratio.init.ModBlocks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

/** Silueta agachada mientras el jugador lleva el M51 en una mano. */
@EventBusSubscriber(modid = "ultimaratio", value = Dist.CLIENT)
public class M51ClientEvents {
	@SubscribeEvent
	public static void drawCrouched(RenderLivingEvent.Pre<?, ?> event) {
		// Non-players and renderers without a humanoid model are left alone.
		if (!(event.getEntity() instanceof Player player)
				|| !(event.getRenderer().getModel() instanceof HumanoidModel<?> model)) return;
		if (player.getMainHandItem().is(ModBlocks.M51_ITEM.get())
				|| player.getOffhandItem().is(ModBlocks.M51_ITEM.get())) {
			model.crouching = true;
		}
	}
}

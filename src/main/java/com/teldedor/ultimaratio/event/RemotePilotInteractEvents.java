/*
 * Cancels block, item, attack and entity interactions for a player who is currently flying a drone
 * remotely. Each handler uses one shared check, which accepts the drone's static client pilot or a
 * server player with a live link in VsrRemote. The click is therefore blocked on whichever side
 * the event fires. Right-click and entity-interact handlers also set PASS as the cancellation
 * result, while left-click and attack handlers only cancel.
 */
package com.teldedor.ultimaratio.event;

import com.teldedor.ultimaratio.entity.Vsr700Entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** While a player is remote-piloting, they cannot interact with the world where their body stands. */
@EventBusSubscriber(modid = "ultimaratio")
public final class RemotePilotInteractEvents {
    private RemotePilotInteractEvents() {}

    /**
     * The client side is matched by identity against the static client pilot field. A server
     * player counts only when VsrRemote.flying finds a linked drone that is not removed and is in
     * the player's own level.
     */
    private static boolean flying(Player player) {
        return player == Vsr700Entity.clientPilot
                || (player instanceof ServerPlayer p && VsrRemote.flying(p) != null);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (flying(event.getEntity())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.PASS);
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (flying(event.getEntity())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.PASS);
        }
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (flying(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (flying(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (flying(event.getEntity())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.PASS);
        }
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (flying(event.getEntity())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.PASS);
        }
    }
}

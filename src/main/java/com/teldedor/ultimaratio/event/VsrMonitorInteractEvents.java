/*
 * Suppresses a player's ordinary block and entity interactions while they hold the monitor item in
 * the main hand or are piloting a VSR. Every handler runs the same holdsMonitorOrPilots test on
 * the acting player. Block left-clicks and entity attacks are cancelled outright, and block
 * right-clicks only lose block use. Entity interactions are cancelled unless the target is itself
 * a Vsr700Entity, so the drone stays clickable.
 */
package com.teldedor.ultimaratio.event;

import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.item.VsrMonitorItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * 手持操控器（或正在远程操控 VSR）时，屏蔽方块右击/左击与攻击实体；
 * 对实体的交互除 VSR 外一律取消。
 */
@EventBusSubscriber(modid = "ultimaratio")
public final class VsrMonitorInteractEvents {
    private VsrMonitorInteractEvents() {
    }

    /**
     * The three checks split by side: the item test works on either side, the identity check
     * against the static clientPilot matches only the local client player, and the VsrRemote
     * lookup runs only for a ServerPlayer.
     */
    private static boolean holdsMonitorOrPilots(Player player) {
        return player.getMainHandItem().getItem() instanceof VsrMonitorItem
                // 客户端：本地玩家正在操控 VSR
                || player == Vsr700Entity.clientPilot
                // 服务端：玩家正在远程操控 VSR
                || (player instanceof ServerPlayer sp && VsrRemote.flying(sp) != null);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // 不使用方块（不打开方块界面），物品本身的右键不受影响
        if (holdsMonitorOrPilots(event.getEntity())) {
            // Only block use is denied and item use keeps its default, so the monitor's own use
            // method still runs on a block right-click.
            event.setUseBlock(TriState.FALSE);
        }
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (holdsMonitorOrPilots(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (holdsMonitorOrPilots(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (cancelUnlessVsr(event, event.getTarget())) {
            event.setCanceled(true);
            // 取消后以 PASS 作为交互结果
            event.setCancellationResult(InteractionResult.PASS);
        }
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (cancelUnlessVsr(event, event.getTarget())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.PASS);
        }
    }

    private static boolean cancelUnlessVsr(PlayerInteractEvent event, Entity target) {
        return holdsMonitorOrPilots(event.getEntity()) && !(target instanceof Vsr700Entity);
    }
}

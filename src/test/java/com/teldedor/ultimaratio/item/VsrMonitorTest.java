/*
 * Posts NeoForge player events straight to the event bus with the monitor item in hand, and checks
 * what the mod's handlers do to them. With the monitor in the main hand, left-clicking blocks and
 * attacking are cancelled. Entity interaction is cancelled unless the target is a VSR-700, and
 * right-clicking a block denies only the block's use. With the monitor in the off hand, nothing is
 * changed.
 */
package com.teldedor.ultimaratio.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.init.ModBlocks;
import com.teldedor.ultimaratio.init.ModEntities;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** The VSR monitor in the main hand blocks breaking, attacks and use of other things, not the VSR-700. */
class VsrMonitorTest {

    @Test
    void monitorInMainHandBlocksAllButTheVsr() {
        TestWorld w = new TestWorld();
        Player p = w.player;
        Entity vsr = w.spawn(ModEntities.VSR700.get(), 3, 0, 0);
        // The Triomphant serves as an ordinary entity that is not a VSR-700.
        Entity other = w.spawn(ModEntities.TRIOMPHANT.get(), 10, 0, 0);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.VSR_MONITOR_ITEM.get()));

        // post returns the event it was given, so the cancellation can be read straight from the
        // result.
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p)).isCanceled());
        assertTrue(NeoForge.EVENT_BUS.post(new AttackEntityEvent(p, other)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, vsr)).isCanceled());
    }

    @Test
    void eachInteractionBranchAndTheOffHand() {
        TestWorld w = new TestWorld();
        Player p = w.player;
        Entity other = w.spawn(ModEntities.TRIOMPHANT.get(), 10, 0, 0);
        ItemStack monitor = new ItemStack(ModBlocks.VSR_MONITOR_ITEM.get());

        p.setItemInHand(InteractionHand.MAIN_HAND, monitor);
        // block use is denied but the click itself (the item's use) goes on
        var click = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p));
        // Block use is set to FALSE, yet the event is not cancelled, so the item's own use still
        // runs.
        assertEquals(TriState.FALSE, click.getUseBlock());
        assertFalse(click.isCanceled());
        for (PlayerInteractEvent e : new PlayerInteractEvent[] {
                new PlayerInteractEvent.EntityInteract(p, other), new PlayerInteractEvent.EntityInteractSpecific(p, other)}) {
            // Both the plain and the specific interaction variant are cancelled with a PASS
            // result; the cast reaches isCanceled through the cancellable interface these
            // subclasses implement.
            assertTrue(((ICancellableEvent) NeoForge.EVENT_BUS.post(e)).isCanceled());
            assertEquals(InteractionResult.PASS, e.getCancellationResult());
        }

        // in the off hand alone it changes nothing
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // The main hand is empty and the monitor is only in the off hand.
        p.setItemInHand(InteractionHand.OFF_HAND, monitor);
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new AttackEntityEvent(p, other)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, other)).isCanceled());
        // DEFAULT means the handler left block use untouched.
        assertEquals(TriState.DEFAULT, NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p)).getUseBlock());
    }
}

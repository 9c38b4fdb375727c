/*
 * Drives the two-cell GCS console as a player would: placing it, powering it, opening the drone
 * list, picking a drone and walking away. It also checks how placement and breaking treat the two
 * halves, the power threshold and drain, which drones get listed, and the limit on how often the
 * list refreshes. The asserts go through the block state properties SECOND, POWERED and SCREEN,
 * through the GcsScreen shown on the client side, and through VsrRemote.flying.
 */
package com.teldedor.ultimaratio.block;

import static org.junit.jupiter.api.Assertions.*;

import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.client.screen.GcsScreen;
import com.teldedor.ultimaratio.entity.Mq9ReaperEntity;
import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.event.VsrRemote;
import com.teldedor.ultimaratio.init.ModBlocks;
import com.teldedor.ultimaratio.init.ModEntities;
import com.teldedor.ultimaratio.network.GcsListMessage;
import com.teldedor.ultimaratio.network.GcsSelectMessage;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The GCS ground control station, used from the block as a player reaches it. */
class GcsStationTest {
    // The player stands at the origin looking north, so the second half sits east (x+1).
    static final BlockPos POS = new BlockPos(0, 64, -2), SECOND = POS.relative(Direction.EAST);
    /**
     * JUnit creates a new test instance for each test method by default, so every test starts with
     * its own server, level and player.
     */
    final TestWorld w = new TestWorld();

    @AfterEach
    void leave() { // the mod's own cleanup of its static links
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(w.player));
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    /**
     * The player stands at (0.5, 64, 0.5) with yaw 180 before every placement, so the second half
     * always lands on SECOND.
     */
    InteractionResult place() {
        w.player.moveTo(0.5, 64, 0.5, 180, 0);
        ItemStack stack = new ItemStack(ModBlocks.GCS_ITEM.get());
        return ((BlockItem) stack.getItem()).place(new BlockPlaceContext(w.player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false)));
    }

    /** Energy through the capability the mod registers, on the second half. */
    IEnergyStorage energy() {
        // Energy goes in through the second half with no side given, so the tests show that either
        // half accepts power.
        return Capabilities.EnergyStorage.BLOCK.getCapability(w.level, SECOND, w.level.getBlockState(SECOND),
                w.level.getBlockEntity(SECOND), null);
    }

    /**
     * Using the second half instead of POS shows that it opens the same list.
     */
    void use() {
        w.level.getBlockState(SECOND).useWithoutItem(w.level, w.player,
                new BlockHitResult(Vec3.atCenterOf(SECOND), Direction.SOUTH, SECOND, false));
    }

    GcsScreen screen() {
        return (GcsScreen) w.client.screen;
    }

    /**
     * SCREEN is 0 while nothing is linked, 2 while a VSR700 is flown and 1 for the Reaper, as the
     * asserts below show.
     */
    int screenShown() {
        return w.level.getBlockState(POS).getValue(GcsBlock.SCREEN);
    }

    Vsr700Entity drone(double x, double z) {
        return w.spawn(ModEntities.VSR700.get(), x, 64, z);
    }

    @Test
    void placePowerPickAndFlyThenWalkAway() {
        assertEquals(InteractionResult.CONSUME, place());
        assertTrue(w.level.getBlockState(SECOND).getValue(GcsBlock.SECOND));
        // 1000 is well over the 200 needed, and the tick lets the console switch POWERED on before
        // it is used.
        energy().receiveEnergy(1000, false);
        w.tick(1);
        Vsr700Entity far = drone(0.5, 30.5), near = drone(20.5, 0.5);

        use();
        // The list is sorted by distance: near is 20 blocks east of the player and far is 30
        // blocks south, so near comes first, with distance 20.
        assertEquals(List.of(near.getUUID(), far.getUUID()), screen().drones().stream().map(GcsListMessage.Entry::drone).toList());
        assertEquals(20, screen().drones().get(0).distance());
        // pick sends the choice to the server, and the link only shows after the following tick.
        screen().pick(screen().drones().get(0));
        w.tick(1);
        assertSame(near, VsrRemote.flying(w.player));
        assertEquals(2, screenShown());

        w.player.moveTo(0.5, 64, 12.5, 180, 0); // walks off, beyond the console's reach
        w.tick(1);
        assertNull(VsrRemote.flying(w.player));
        assertEquals(0, screenShown());

        w.level.setBlock(POS, Blocks.AIR.defaultBlockState(), 3); // breaking one half clears both
        assertTrue(w.level.getBlockState(SECOND).isAir());
    }

    @Test
    void placementIsRefusedWhenTheSecondCellIsBlockedAndBreakingTheSecondClearsBoth() {
        // A plain solid block in the second cell makes placement fail and leaves the first cell
        // empty too.
        w.level.setBlock(SECOND, new Block(BlockBehaviour.Properties.of()).defaultBlockState(), 3);
        assertEquals(InteractionResult.FAIL, place());
        assertTrue(w.level.getBlockState(POS).isAir());

        w.level.setBlock(SECOND, Blocks.AIR.defaultBlockState(), 3);
        assertEquals(InteractionResult.CONSUME, place());
        // Removing only the second half also clears the first.
        w.level.setBlock(SECOND, Blocks.AIR.defaultBlockState(), 3);
        assertTrue(w.level.getBlockState(POS).isAir());
    }

    @Test
    void powerOnFrom200SpendsFiveATickAndGoesOffUnderFive() {
        place();
        // 199 is one short of the 200 that powers the console on.
        energy().receiveEnergy(199, false);
        w.tick(1);
        assertFalse(w.level.getBlockState(POS).getValue(GcsBlock.POWERED));
        use(); // unpowered: no list, a message
        assertNull(w.client.screen);
        // The refusal is sent as the player's first chat message, keyed by its translation key.
        assertEquals("tips.ultimaratio.gcs.no_power", w.player.messages.get(0).text().getString());

        energy().receiveEnergy(6, false); // 205
        w.tick(1);
        assertTrue(w.level.getBlockState(POS).getValue(GcsBlock.POWERED));
        w.tick(41);
        assertEquals(0, energy().getEnergyStored()); // 205 - 41 x 5, still on at 5
        assertTrue(w.level.getBlockState(POS).getValue(GcsBlock.POWERED));
        w.tick(1);
        assertFalse(w.level.getBlockState(POS).getValue(GcsBlock.POWERED));
    }

    @Test
    void listsOnlyDronesThePlayerMayFlyInRangeAndRefreshesEveryTenTicks() {
        place();
        energy().receiveEnergy(1000, false);
        w.tick(1);
        // outOfRange is 2600 blocks away, beyond a VSR700's range, while the Reaper placed at the
        // same distance is still listed.
        Vsr700Entity free = drone(0.5, 30.5), taken = drone(0.5, 10.5), outOfRange = drone(0.5, 2600.5);
        taken.setController(w.addPlayer("Other").getUUID()); // someone else's: not listed
        Vsr700Entity mates = drone(0.5, 40.5); // a team mate's: listed
        mates.setController(w.addPlayer("Mate").getUUID());
        // Putting Mate and Pilot on the same team makes the mate's drone flyable by Pilot, while
        // Other's drone stays off the list.
        var team = w.level.getScoreboard().addPlayerTeam("blue");
        w.level.getScoreboard().addPlayerToTeam("Mate", team);
        w.level.getScoreboard().addPlayerToTeam("Pilot", team);
        Mq9ReaperEntity reaper = w.spawn(ModEntities.MQ9_REAPER.get(), 0.5, 64, 2600.5); // 5000 blocks of range

        use();
        assertEquals(List.of(free.getUUID(), mates.getUUID(), reaper.getUUID()), screen().drones().stream().map(GcsListMessage.Entry::drone).toList());

        // A drone never listed is refused when sent anyway.
        PacketDistributor.sendToServer(new GcsSelectMessage(POS, taken.getUUID()));
        // Each forged select must leave the console unlinked, and free without a controller, as
        // the asserts after the moves show.
        PacketDistributor.sendToServer(new GcsSelectMessage(POS, outOfRange.getUUID()));
        w.player.moveTo(0.5, 64, 9.5, 180, 0); // and so is a pick away from the console
        PacketDistributor.sendToServer(new GcsSelectMessage(POS, free.getUUID()));
        w.player.moveTo(0.5, 64, 0.5, 180, 0);
        assertEquals(0, screenShown());
        assertNull(free.getController());

        // A refresh replaces the open screen with a new one. Once a refresh has gone through,
        // another is ignored until ten ticks have passed: it is refused after 9 ticks and accepted
        // after the tenth.
        GcsScreen first = screen();
        first.refresh();
        assertNotSame(first, screen());
        GcsScreen second = screen();
        w.tick(9);
        second.refresh(); // too soon
        assertSame(second, screen());
        w.tick(1);
        second.refresh();
        assertNotSame(second, screen());

        // Index 2 is the Reaper because the list reads free at 30, mates at 40 and the Reaper at
        // 2600.
        screen().pick(screen().drones().get(2)); // the Reaper shows screen 1
        w.tick(1);
        assertSame(reaper, VsrRemote.flying(w.player));
        assertEquals(1, screenShown());

        // At 5100 the Reaper is past its 5000 range, and within two ticks the link drops and the
        // out-of-range message is sent.
        reaper.moveTo(0.5, 64, 5100.5, 0, 0); // out of its range: the link ends with a message
        w.tick(2);
        assertNull(VsrRemote.flying(w.player));
        assertEquals(0, screenShown());
        assertTrue(w.player.messages.stream().anyMatch(m -> m.text().getString().equals("tips.ultimaratio.vsr.out_of_range")));
    }
}

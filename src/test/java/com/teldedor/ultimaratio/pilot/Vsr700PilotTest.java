/*
 * Tests flying a VSR-700 drone from a ground control station console, and the rules of the link:
 * who may operate a drone, range and loss reports, what the operator's body does, and the mark and
 * aim messages. The static helpers are also imported by the Reaper test, so they form a shared
 * fixture. `world()` builds a powered console beside a grounded player, `link()` sends the
 * console's selection and ticks once so the server takes it, and `reset()` clears the static link
 * state on both sides after every test.
 */
package com.teldedor.ultimaratio.pilot;

import static com.atsuishio.superbwarfare.item.misc.FiringParametersItemKt.getFiringParameters;
import static com.teldedor.ultimaratio.init.ModEntities.VSR700;
import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.init.*;
import com.atsuishio.superbwarfare.inventory.menu.AbstractVehicleContainerMenu.VehicleSlot;
import com.atsuishio.superbwarfare.item.misc.*;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.block.entity.GcsBlockEntity;
import com.teldedor.ultimaratio.client.VsrClientEvents;
import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.init.ModBlocks;
import com.teldedor.ultimaratio.network.*;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

/** Piloting a VSR-700 from a ground control station, and the rules of the link. */
class Vsr700PilotTest {
    /**
     * A plain solid block with default properties, used as floor under the player, under parked
     * drones and as a target surface on the client.
     */
    static final Block GROUND = new Block(BlockBehaviour.Properties.of());
    /**
     * Where `world()` places the console and which `link()` names in every selection message.
     */
    static final BlockPos GCS = new BlockPos(0, 64, 2);
    final TestWorld w = world();

    /** A world with a powered console next to the player, who stands on a block. */
    static TestWorld world() {
        TestWorld w = new TestWorld();
        // The player needs a block to stand on, so the body tests start from rest.
        w.level.setBlock(new BlockPos(0, 63, 0), GROUND.defaultBlockState(), 3);
        w.player.moveTo(0.5, 64, 0.5, 0, 0);
        w.level.setBlock(GCS, ModBlocks.GCS.get().defaultBlockState(), 3);
        ((GcsBlockEntity) w.level.getBlockEntity(GCS)).getEnergyCapability().receiveEnergy(20000, false);
        w.tick(1); // the console powers on
        return w;
    }

    /**
     * Sends as the client would; some tests check the effect right after a send, while `link()`
     * adds a tick for the server to take the link.
     */
    static void send(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }

    /**
     * Six interactions covering block, item and entity clicks, used to check that a linked body
     * cannot act and can again once released.
     */
    static List<Event> clicks(Player p, Entity e) {
        return List.of(new PlayerInteractEvent.RightClickBlock(p), new PlayerInteractEvent.RightClickItem(p),
                new PlayerInteractEvent.LeftClickBlock(p), new AttackEntityEvent(p, e),
                new PlayerInteractEvent.EntityInteract(p, e), new PlayerInteractEvent.EntityInteractSpecific(p, e));
    }

    /**
     * Posts on the game bus and reads the cancel flag; the cast requires every event passed in to
     * be cancellable.
     */
    static boolean cancelled(Event event) {
        return ((ICancellableEvent) NeoForge.EVENT_BUS.post(event)).isCanceled();
    }

    /** Picks the drone on the console as the GCS screen does; the server takes the link on its tick. */
    static void link(TestWorld w, Entity drone) {
        send(new GcsSelectMessage(GCS, drone.getUUID()));
        w.tick(1);
    }

    /** Crouch-uses the drone and counts the vehicle slots of the menu it opens. */
    static long menuSlots(TestWorld w, Vsr700Entity drone) {
        // Crouching is turned off again right after, so later interactions are not crouched;
        // counting only `VehicleSlot` leaves out the player's own inventory slots, giving 1 for a
        // VSR-700 and 4 for a Reaper.
        w.player.setShiftKeyDown(true);
        drone.interact(w.player, MAIN_HAND);
        w.player.setShiftKeyDown(false);
        return w.player.containerMenu.slots.stream().filter(s -> s instanceof VehicleSlot).count();
    }

    /**
     * Raw text of the latest chat message, compared by the tests with translation keys; fails when
     * no message was sent.
     */
    static String lastMessage(Player p) {
        return p.messages.get(p.messages.size() - 1).text().getString();
    }

    /** Clears the static links of both sides. */
    static void reset(Player... players) {
        // Logging out each player drops its server-side link; the next two steps clear the
        // client's chosen drone and the dismount key, and the client tick lets the client drop its
        // pilot state.
        for (Player p : players) NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        VsrClientEvents.setGcsDrone("");
        ModKeyMappings.DISMOUNT.setDown(false);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
    }

    @AfterEach
    void tearDown() {
        // The links are static, so without this they would carry into the next test.
        reset(w.player);
    }

    @Test
    void pilotVsr700FromGcs() {
        // Twenty blocks from the console, well inside range.
        Vsr700Entity vsr = w.spawn(VSR700.get(), 20.5, 64, 20.5);
        assertEquals(1, menuSlots(w, vsr));
        link(w, vsr);
        w.tick(4);
        assertSame(w.player, vsr.getNthEntity(0));
        assertEquals(w.player.getUUID(), vsr.getController());
        // Chunk 0 is the chunk holding the player's body at the origin.
        var tickets = w.level.getChunkSource().tickets; // drone and body chunks stay loaded
        assertTrue(tickets.stream().map(t -> t.type() + "@" + t.pos().toLong()).toList().containsAll(List.of(
                "ultimaratio_drone@" + vsr.chunkPosition().toLong(), "ultimaratio_vsr_operator@0")));

        // The client sees the drone; its tick takes up piloting and sends the camera aim.
        Vsr700Entity seen = VSR700.get().create(w.client.level);
        // The client copy is loaded from the server's save so it carries the same identity and
        // controller.
        seen.load(vsr.saveWithoutId(new CompoundTag()));
        w.client.level.addFreshEntity(seen);
        w.client.gameRenderer.getMainCamera().setPosition(vsr.position().add(0, 2, 0));
        // A pitch of 90 looks straight down, which is why the aim direction sent to the server has
        // a y of -1.
        w.client.gameRenderer.getMainCamera().setRotation(0, 90); // looking down
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        assertSame(w.client.player, Vsr700Entity.clientPilot);
        assertEquals(-1, vsr.aim()[1].y, 1e-6);
        for (Event click : clicks(w.player, vsr)) assertTrue(cancelled(click), click + ""); // the body cannot act
        assertTrue(cancelled(new PlayerInteractEvent.RightClickBlock(w.client.player)));

        // The mark button lays the indicator in the off hand on the ground under the camera.
        ItemStack indicator = new ItemStack(ModItems.ARTILLERY_INDICATOR.get());
        w.player.setItemInHand(OFF_HAND, indicator);
        w.client.player.setItemInHand(OFF_HAND, indicator.copy());
        w.client.level.setBlock(new BlockPos(20, 40, 20), GROUND.defaultBlockState(), 3);
        // Middle button (2) pressed (action 1). The camera stands at y 66 above the drone, and the
        // first block below it on the client is at y 40, so the mark lands one block above it, at
        // (20, 41, 20).
        NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(2, 1, 0));
        assertEquals(new BlockPos(20, 41, 20), getFiringParameters(indicator).pos());
        var set = ((ArtilleryIndicatorItem) ModItems.ARTILLERY_INDICATOR.get()).targetsSet;
        assertSame(w.player, set.get(set.size() - 1).player());

        ModKeyMappings.DISMOUNT.setDown(true); // released on both sides
        // The first client tick sends the release, the server tick applies it, and the second
        // client tick clears the client's pilot.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        w.tick(1);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        assertNull(vsr.getPilot());
        assertNull(Vsr700Entity.clientPilot);
        for (Event click : clicks(w.player, vsr)) assertFalse(cancelled(click));
    }

    @Test
    void operatorRulesAndRange() {
        Vsr700Entity vsr = w.spawn(VSR700.get(), 40.5, 64, 0.5);
        ServerPlayer other = w.addPlayer("Other"), foe = w.addPlayer("Foe");
        assertTrue(vsr.canBeOperatedBy(other)); // nobody's yet
        link(w, vsr);
        assertFalse(vsr.canBeOperatedBy(other));
        // Beyond 2500 blocks the link drops, the controller is told, and it cannot be picked again.
        vsr.setPos(2600, 64, 0.5);
        w.tick(2);
        assertNull(vsr.getPilot());
        assertEquals("tips.ultimaratio.vsr.out_of_range", lastMessage(w.player));
        link(w, vsr);
        assertNull(vsr.getController());
        vsr.setPos(40.5, 64, 0.5); // no controller, no team: its owner alone
        assertTrue(vsr.canBeOperatedBy(w.player));
        assertFalse(vsr.canBeOperatedBy(other));
        // The test's own player is named "Pilot"; after the link it is the controller, so its team
        // decides.
        var board = w.server.getScoreboard(); // with a controller: the controller's team
        board.addPlayerToTeam("Pilot", board.addPlayerTeam("blue"));
        board.addPlayerToTeam("Other", board.getPlayerTeam("blue"));
        board.addPlayerToTeam("Foe", board.addPlayerTeam("red"));
        link(w, vsr);
        assertTrue(vsr.canBeOperatedBy(other));
        assertFalse(vsr.canBeOperatedBy(foe));
    }

    @Test
    void lossIsToldToTheController() {
        Vsr700Entity shot = w.spawn(VSR700.get(), 10.5, 64, 0.5);
        link(w, shot);
        shot.setHealth(0); // wrecked on its tick
        w.tick(2);
        assertEquals("tips.ultimaratio.vsr.destroyed", lastMessage(w.player));
        assertNull(shot.getPilot());
        Vsr700Entity gone = w.spawn(VSR700.get(), 10.5, 64, 0.5);
        link(w, gone);
        // No tick is needed here, because removal reports at once.
        gone.discard();
        assertEquals("tips.ultimaratio.vsr.removed", lastMessage(w.player));
    }

    @Test
    void bodyFallsAndSlidesWhileLinked() {
        // Two blocks above the floor, whose top is at y 64.
        w.player.moveTo(0.5, 66, 0.5, 0, 0);
        link(w, w.spawn(VSR700.get(), 10.5, 64, 0.5));
        // The single tick inside `link()` applies 0.08 of gravity to the position, then the
        // vertical speed is scaled by 0.98 drag.
        assertEquals(66 - 0.08, w.player.getY(), 1e-9);
        assertEquals(-0.08 * 0.98, w.player.getDeltaMovement().y, 1e-9);
        w.tick(10); // lands on the block and stays
        assertEquals(64, w.player.getY(), 1e-9);
        assertEquals(0, w.player.getDeltaMovement().y, 1e-9);
        w.player.setDeltaMovement(0.2, 0, 0);
        w.tick(1);
        // Ground friction: 0.2 × 0.6 × 0.91 = 0.1092.
        assertEquals(0.2 * 0.6 * 0.91, w.player.getDeltaMovement().x, 1e-6);
        w.level.setBlock(w.player.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        w.player.setDeltaMovement(0.2, 0, 0);
        w.tick(1);
        // In water the horizontal speed only keeps 80%: 0.2 → 0.16.
        assertEquals(0.2 * 0.8, w.player.getDeltaMovement().x, 1e-6);
    }

    @Test
    void markAndAimChecks() {
        Vsr700Entity vsr = w.spawn(VSR700.get(), 10.5, 64, 0.5);
        ItemStack params = new ItemStack(ModItems.FIRING_PARAMETERS.get());
        w.player.setItemInHand(OFF_HAND, params);
        Vec3 down = new Vec3(0, -2, 0);
        // Both messages arrive before any link, so neither may change anything.
        send(new VsrMarkMessage(10, 60, 0)); // not flying yet
        send(new ReaperAimMessage(vsr.position(), down));
        link(w, vsr);
        // The first point is about 700 blocks from the drone and the second is not a number, so
        // both are refused and the parameters keep their zero position.
        send(new VsrMarkMessage(10, 64, 700)); // over 600 blocks away
        send(new VsrMarkMessage(Double.NaN, 64, 0));
        assertEquals(BlockPos.ZERO, getFiringParameters(params).pos());
        // Coordinates are floored to a block: -0.5 → -1, 60.9 → 60, 10.2 → 10.
        send(new VsrMarkMessage(-0.5, 60.9, 10.2));
        assertEquals(new BlockPos(-1, 60, 10), getFiringParameters(params).pos());
        w.player.setItemInHand(OFF_HAND, ItemStack.EMPTY); // only the off hand counts
        w.player.setItemInHand(MAIN_HAND, params);
        send(new VsrMarkMessage(5, 60, 5));
        assertEquals(new BlockPos(-1, 60, 10), getFiringParameters(params).pos());

        // Each aim is refused: a camera 100 blocks off, a direction of length 0.4, and a NaN
        // component, so no aim is held.
        send(new ReaperAimMessage(vsr.position().add(0, 100, 0), down)); // camera too far
        send(new ReaperAimMessage(vsr.position(), new Vec3(0, -0.4, 0))); // too short
        send(new ReaperAimMessage(vsr.position(), new Vec3(Double.NaN, -1, 0)));
        assertNull(vsr.aim());
        send(new ReaperAimMessage(vsr.position(), down));
        // A direction of length 2 is kept as its unit vector.
        assertEquals(new Vec3(0, -1, 0), vsr.aim()[1]);
        // Eleven ticks without a new aim message is long enough for the held aim to be dropped.
        w.tick(11);
        assertNull(vsr.aim()); // stale
    }
}

package com.teldedor.ultimaratio.weaving;

import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.client.screens.TacticalMapScreen;
import com.atsuishio.superbwarfare.network.message.send.PlayerStopRidingMessage;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.block.entity.GcsBlockEntity;
import com.teldedor.ultimaratio.entity.Mq9ReaperEntity;
import com.teldedor.ultimaratio.entity.RadarPicture;
import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.entity.projectile.ScalpEgEntity;
import com.teldedor.ultimaratio.event.VsrRemote;
import com.teldedor.ultimaratio.init.ModBlocks;
import com.teldedor.ultimaratio.init.ModEntities;
import com.teldedor.ultimaratio.network.GcsSelectMessage;
import com.teldedor.ultimaratio.network.VsrReleaseMessage;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The mod's mixins as the loader weaves them into the host, tested through the woven host classes. */
class WovenMixinsTest {
    final TestWorld w = new TestWorld();

    @AfterEach
    void leave() { // the mod's own cleanup of its static links and map selection
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(w.player));
    }

    /** A GF300 scan of a hostile missile reaches its owner's and friends' picture, for 140 ticks. */
    @Test
    void radarScanReportsMissileToOwnerAndFriendsUntilItExpires() {
        Scoreboard teams = w.server.getScoreboard();
        ServerPlayer friend = w.addPlayer("Friend"), foe = w.addPlayer("Foe"), stranger = w.addPlayer("Stranger");
        teams.addPlayerToTeam("Pilot", teams.addPlayerTeam("blue"));
        teams.addPlayerToTeam("Friend", teams.getPlayerTeam("blue"));
        teams.addPlayerToTeam("Foe", teams.addPlayerTeam("red"));
        BlockPos at = new BlockPos(0, 64, 0);
        ItemStack stack = new ItemStack(ModBlocks.GF300_ITEM.get());
        ((BlockItem) stack.getItem()).place(new BlockPlaceContext(w.player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false)));
        BlockPos cell = at.offset(1, 0, 3);
        Capabilities.EnergyStorage.BLOCK.getCapability(w.level, cell, w.level.getBlockState(cell), null, null)
                .receiveEnergy(100_000, false);
        ScalpEgEntity missile = w.spawn(ModEntities.SCALP_EG.get(), 0.5, 70, 300);
        missile.setOwner(foe);

        for (int t = 0; t < 300 && RadarPicture.missilesFor(w.level, w.player).isEmpty(); t++) w.tick(1);
        assertEquals(List.of(missile), RadarPicture.missilesFor(w.level, w.player));
        assertEquals(List.of(missile), RadarPicture.missilesFor(w.level, friend));
        assertTrue(RadarPicture.missilesFor(w.level, stranger).isEmpty());

        missile.setPos(0.5, 70, 5000); // out of the radar's range: no more reports
        w.tick(139);
        assertEquals(List.of(missile), RadarPicture.missilesFor(w.level, friend)); // 140 ticks after the report
        w.tick(1);
        assertTrue(RadarPicture.missilesFor(w.level, w.player).isEmpty());
    }

    /** The host's stop-riding message leaves a player seated while flying a drone from the console. */
    @Test
    void stopRidingIsIgnoredWhileFlyingADrone() {
        BlockPos gcs = new BlockPos(0, 64, 2);
        w.level.setBlock(gcs, ModBlocks.GCS.get().defaultBlockState(), 3);
        ((GcsBlockEntity) w.level.getBlockEntity(gcs)).getEnergyCapability().receiveEnergy(20000, false);
        Entity seat = w.spawn(ModEntities.CAESAR.get(), 0.5, 64, 0.5);
        w.player.startRiding(seat);
        Vsr700Entity drone = w.spawn(ModEntities.VSR700.get(), 10.5, 64, 0.5);
        w.tick(1); // the console powers on
        PacketDistributor.sendToServer(new GcsSelectMessage(gcs, drone.getUUID()));
        w.tick(1);
        assertSame(drone, VsrRemote.flying(w.player));

        new PlayerStopRidingMessage().handler(context(w.player));
        assertSame(seat, w.player.getVehicle());

        PacketDistributor.sendToServer(new VsrReleaseMessage()); // back from the drone: the message dismounts
        w.tick(1);
        new PlayerStopRidingMessage().handler(context(w.player));
        assertNull(w.player.getVehicle());
    }

    /** A Reaper picked on the tactical map by a player riding nothing becomes the server's loiter choice. */
    @Test
    void reaperPickedOnTheMapIsTheLoiterVehicle() {
        Mq9ReaperEntity reaper = w.spawn(ModEntities.MQ9_REAPER.get(), 3.5, 64, 0.5);
        Mq9ReaperEntity seen = ModEntities.MQ9_REAPER.get().create(w.client.level); // the client's copy
        seen.setId(reaper.getId());
        seen.moveTo(3.5, 64, 0.5, 0, 0);
        w.client.level.addFreshEntity(seen);
        w.client.player.moveTo(0.5, 64, 0.5, 0, 0);
        TacticalMapScreen map = new TacticalMapScreen();
        w.client.setScreen(map);
        assertNull(VsrRemote.loiterVehicleOf(w.player));

        map.mouseClicked(map.width / 2.0 + 3, map.height / 2.0, 1); // right click on it selects it
        assertTrue(map.mouseClicked(map.width / 2.0 + 40, map.height / 2.0, 0)); // left click: cruise there
        assertSame(seen, map.cruiseVehicle);
        assertEquals(new Vec3(40.5, 64, 0.5), map.cruiseTarget);
        assertSame(reaper, VsrRemote.loiterVehicleOf(w.player));

        // Not allowed to operate it (another side's Reaper): no loiter orders through it.
        Scoreboard teams = w.server.getScoreboard();
        teams.addPlayerToTeam(reaper.getUUID().toString(), teams.addPlayerTeam("red"));
        assertNull(VsrRemote.loiterVehicleOf(w.player));
    }

    /** The host's network hands the message to its server handler with the sender. */
    static IPayloadContext context(Player sender) {
        return new IPayloadContext() {
            public Player player() { return sender; }
            public CompletableFuture<Void> enqueueWork(Runnable task) { task.run(); return CompletableFuture.completedFuture(null); }
            public void reply(CustomPacketPayload payload) { }
        };
    }
}

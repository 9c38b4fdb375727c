package com.teldedor.ultimaratio.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.tools.RadarScanner;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.init.ModEntities;
import com.teldedor.ultimaratio.init.ModGameRules;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The SAMP/T NG and Mamba radar vehicles. */
class RadarVehicleTest {
    final TestWorld w = new TestWorld();
    final RadarScanner scanner = RadarScanner.INSTANCE;

    @AfterEach
    void clear() {
        scanner.sentConfigs.clear();
        scanner.deliveries.clear();
    }

    /** A two-seat radar vehicle (no gravity: there is no ground) that the crouching player uses. */
    <T extends RadarVehicleEntity> T deploy(EntityType<T> type, int energy) {
        T radar = w.spawn(type, 0, 64, 20);
        radar.computed().gravity = 0;
        radar.computed().seats = 2;
        radar.setEnergy(energy);
        w.player.setShiftKeyDown(true);
        radar.interact(w.player, InteractionHand.MAIN_HAND);
        return radar;
    }

    /** Players the scans went to since the last clear. */
    List<Player> scannedFor() {
        return scanner.deliveries.stream().map(RadarScanner.Delivery::player).distinct().toList();
    }

    @Test
    void crouchUseDeploysScansAndFoldsWhenEmpty() {
        var target = w.spawn(ModEntities.MAMBA_RADAR.get(), 0, 64, 400);
        target.computed().gravity = 0;
        SampTNgEntity radar = deploy(ModEntities.SAMP_T_NG.get(), 64000 + 10 * 512);
        assertTrue(radar.isRadarDeployed());
        w.tick(5);
        assertEquals(64000 + 5 * 512, radar.getEnergy());
        assertTrue(scanner.deliveries.stream().anyMatch(d -> d.player() == w.player
                && d.result().getNeutralIds().contains(target.getId())));
        assertEquals(2000.0, scanner.sentConfigs.get(0).getRange());
        var ticket = w.level.getChunkSource().tickets.get(0);
        assertTrue(ticket.pos().equals(radar.chunkPosition()) && ticket.activeAt(w.level.getGameTime()));

        // 135 ticks of upkeep in all, then it folds itself.
        w.tick(130);
        assertTrue(radar.isRadarDeployed());
        w.tick(1);
        assertFalse(radar.isRadarDeployed());
    }

    @Test
    void energyGateOperatorSeatsChunkRuleAndFolding() {
        MambaRadarEntity radar = deploy(ModEntities.MAMBA_RADAR.get(), 63999);
        assertFalse(radar.isRadarDeployed());
        assertEquals("tips.ultimaratio.radar.no_energy", w.player.messages.get(0).text().getString());

        // With the chunk rule off it scans for the deployer and asks no ticket.
        w.level.getGameRules().getRule(ModGameRules.RADAR_CHUNK_LOADING).set(false, w.server);
        radar.setEnergy(200_000);
        radar.interact(w.player, InteractionHand.MAIN_HAND);
        w.tick(10);
        assertEquals(List.of(w.player), scannedFor());
        assertEquals(1000.0, scanner.sentConfigs.get(0).getRange());
        assertTrue(w.level.getChunkSource().tickets.isEmpty());

        // A driver (seat 0) takes the picture, the operator (seat 1) takes it from the driver.
        Player driver = w.addPlayer("Driver");
        Player operator = w.addPlayer("Operator");
        driver.startRiding(radar);
        clear();
        w.tick(2);
        assertEquals(List.of(driver), scannedFor());
        operator.startRiding(radar);
        clear();
        w.tick(2);
        assertEquals(List.of(operator), scannedFor());

        // Folded by crouch-use: no scans, no upkeep.
        operator.stopRiding();
        driver.stopRiding();
        radar.interact(w.player, InteractionHand.MAIN_HAND);
        int left = radar.getEnergy();
        clear();
        w.tick(5);
        assertFalse(radar.isRadarDeployed());
        assertTrue(scannedFor().isEmpty());
        assertEquals(left, radar.getEnergy());
    }
}

package com.teldedor.ultimaratio.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.init.ModKeyMappings;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.init.ModEntities;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** The host's decoy key fires the decoys of a VBMR or MEPAC from the seat that controls them. */
class VbmrDecoyTest {

    private final TestWorld w = new TestWorld();

    /** A three-seat vehicle with its turret in seat {@code turret}; the player boards it (client copy too). */
    private VehicleEntity board(EntityType<? extends VehicleEntity> type, int turret) {
        VehicleEntity vehicle = w.spawn(type, 0, 64, 0);
        vehicle.computed().seats = 3;
        vehicle.computed().turretControllerIndex = turret;
        w.player.stopRiding();
        vehicle.interact(w.player, InteractionHand.MAIN_HAND);
        w.client.player.stopRiding();
        w.client.player.startRiding(type.create(w.client.level));
        return vehicle;
    }

    /** Decoys released while the key is held for three ticks, from seat {@code seat}. */
    private int holdDecoyKey(VehicleEntity vehicle, int seat) {
        vehicle.changeSeat(w.player, seat);
        int before = vehicle.decoyReleases.size();
        ModKeyMappings.RELEASE_DECOY.setDown(true);
        for (int i = 0; i < 3; i++) {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
            w.tick(1);
        }
        ModKeyMappings.RELEASE_DECOY.setDown(false);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        return vehicle.decoyReleases.size() - before;
    }

    @Test
    void decoyKeyFiresFromTheDecoySeatOnly() {
        VehicleEntity vbmr = board(ModEntities.VBMR.get(), 1);
        assertEquals(1, holdDecoyKey(vbmr, 1), "VBMR turret seat: one release per press");
        assertEquals(0, holdDecoyKey(vbmr, 2));

        VehicleEntity mepac = board(ModEntities.VBMR_MEPAC.get(), 2);
        assertEquals(1, holdDecoyKey(mepac, 1), "MEPAC seat 1");
        assertEquals(0, holdDecoyKey(mepac, 2), "MEPAC turret seat");
    }
}

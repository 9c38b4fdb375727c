/*
 * Exercises the Serval LAD's automatic cannon and the Serval DSA's client-side animations inside a
 * TestWorld. The helper lad sets up each turret test: it places ground, spawns a LAD, arms its
 * cannon with the given magazine and rate, and crouch-uses it as the world's player so that the
 * turret starts in auto mode. The helper fires decides one target at a time: it clears the
 * recorded shots, ticks, removes the candidate and reports whether any shot landed in the list.
 * Each test then checks the outcome through the LAD's shots list and the chat message that toggle
 * returns.
 */
package com.teldedor.ultimaratio.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationContext;
import com.atsuishio.superbwarfare.data.gun.*;
import com.atsuishio.superbwarfare.entity.projectile.SwarmDroneEntity;
import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.init.ModEntities;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The Serval family. */
class ServalTest {
    /**
     * JUnit builds a new instance for each test method by default, so every test gets its own
     * fresh world.
     */
    final TestWorld w = new TestWorld();

    void stone(int x, int y, int z) {
        // Flag 3 on setBlock both notifies neighbours and sends the change to clients.
        w.level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
    }

    /** An auto LAD of the test's player at the origin, its cannon with this magazine and rpm. */
    ServalLadEntity lad(int magazine, int rpm) {
        // The stone at y 63 gives the LAD, spawned at y 64, ground to stand on.
        stone(0, 63, 0);
        ServalLadEntity lad = w.spawn(ModEntities.SERVAL_LAD.get(), 0.5, 64, 0.5);
        // Slot 0 carries the cannon whose magazine and RPM the tests read shots against.
        lad.addWeapon(0, new GunData("Cannon", magazine).set(GunProp.RPM, rpm));
        // The first crouch-use by the owning player switches the LAD to auto mode, which the tests
        // assert through isAuto.
        toggle(lad, w.player);
        return lad;
    }

    /** Crouch-use; returns the message shown. */
    static String toggle(ServalLadEntity lad, Player p) {
        // The shift key must be down for interact to toggle auto mode; without it, interact boards
        // the vehicle, as the manned and claiming steps do.
        p.setShiftKeyDown(true);
        lad.interact(p, InteractionHand.MAIN_HAND);
        // Reads the most recent message sent to that player; the call fails if the interaction
        // produced no message.
        return p.messages.get(p.messages.size() - 1).text().getString();
    }

    /** Whether the cannon fires at the candidate within two ticks. */
    boolean fires(ServalLadEntity lad, Entity candidate) {
        lad.shots.clear();
        // Two ticks give the cannon time to fire; the candidate is then discarded and one more
        // tick lets the turret drop it, so the next candidate starts with no target left over.
        w.tick(2);
        candidate.discard();
        w.tick(1);
        return !lad.shots.isEmpty();
    }

    @Test
    void ladEngagesAtItsRateAndReloads() {
        // 600 rounds per minute is 10 per second, which at 20 ticks per second is one shot every 2
        // ticks.
        ServalLadEntity lad = lad(3, 600); // a shot every 2 ticks
        assertTrue(lad.isAuto());
        w.spawn(EntityType.PHANTOM, 20.5, 70, 0.5);
        w.tick(12);
        assertEquals(6, lad.shots.size()); // 3, reload when empty, 3
        // Auto-mode shots are credited to the LAD's owner, not to the turret itself.
        assertSame(w.player, lad.shots.get(0).shooter());
        w.player.setShiftKeyDown(false);
        lad.interact(w.player, InteractionHand.MAIN_HAND); // manned: the gunner's
        // Four more ticks with the player aboard add no shots, so auto fire stops once the LAD is
        // manned.
        w.tick(4);
        assertEquals(6, lad.shots.size());
    }

    @Test
    void ownerAndTeamRules() {
        ServalLadEntity lad = lad(1, 1200);
        ServerPlayer stranger = w.addPlayer("Stranger"), mate = w.addPlayer("Mate");
        String refused = "tips.ultimaratio.auto.other_team";
        // A player outside the owner's team is refused, and the mode stays on.
        assertEquals(refused, toggle(lad, stranger));
        assertTrue(lad.isAuto());
        var team = w.level.getScoreboard().addPlayerTeam("blue");
        w.level.getScoreboard().addPlayerToTeam("Pilot", team);
        w.level.getScoreboard().addPlayerToTeam("Mate", team);
        // A teammate may toggle; auto was on, so this turns it off.
        assertEquals("tips.superbwarfare.auto_aimable_entity.inactive", toggle(lad, mate));
        w.player.discard(); // owner offline: its cached name's team
        w.tick(1);
        // With the owner gone, the team check still resolves through the stored name, and the
        // teammate turns auto back on.
        assertEquals("tips.superbwarfare.auto_aimable_entity.active", toggle(lad, mate));
        assertEquals(refused, toggle(lad, stranger));
        // an unowned LAD is claimed by its first driver
        ServalLadEntity other = w.spawn(ModEntities.SERVAL_LAD.get(), 10.5, 64, 0.5);
        mate.setShiftKeyDown(false);
        // Boarding the unowned LAD normally, with shift released, makes the mate its owner, so the
        // stranger is refused one tick later.
        other.interact(mate, InteractionHand.MAIN_HAND);
        w.tick(1);
        assertEquals(refused, toggle(other, stranger));
    }

    /**
     * Builds a bare MISC entity type of 0.5 by 0.3 blocks from a factory; ladTargets uses it to
     * make drone and swarm drone types.
     */
    static <T extends Entity> EntityType<T> type(EntityType.EntityFactory<T> factory, String id) {
        return EntityType.Builder.of(factory, MobCategory.MISC).sized(0.5F, 0.3F).build(id);
    }

    @Test
    void ladTargets() {
        ServalLadEntity lad = lad(100, 1200);
        ServerPlayer stranger = w.addPlayer("Stranger");
        // The LAD sits at (0.5, 64, 0.5): a phantom 49 blocks away along z is engaged and one 51
        // blocks away is not, so the range limit lies between them.
        assertTrue(fires(lad, w.spawn(EntityType.PHANTOM, 0.5, 64, 49.5)));
        assertFalse(fires(lad, w.spawn(EntityType.PHANTOM, 0.5, 64, 51.5)), "out of range");
        assertFalse(fires(lad, w.spawn(EntityType.ITEM, 0.5, 66, 10.5)), "not an air target");
        // This stone lies between the turret and the phantom spawned at y 67, z 10.5.
        stone(0, 67, 5);
        assertFalse(fires(lad, w.spawn(EntityType.PHANTOM, 0.5, 67, 10.5)), "behind terrain");
        // drones (the host's type): hostile by their controller, never on the ground
        EntityType<?> drone = EntityType.byString("superbwarfare:drone").orElseGet(() -> Registry.register(
                BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("superbwarfare", "drone"),
                type(DroneEntity::new, "drone")));
        for (Player ctrl : new Player[] {stranger, w.player}) {
            DroneEntity d = (DroneEntity) w.spawn(drone, 0.5, 80, 20.5);
            d.setController(ctrl);
            // The same drone type is engaged only when the stranger controls it, never when the
            // owner does.
            assertEquals(ctrl == stranger, fires(lad, d));
        }
        // Stone at y 63 lets the drone rest on the ground at y 64; the tick lets it settle before
        // the check.
        stone(0, 63, 20);
        DroneEntity landed = (DroneEntity) w.spawn(drone, 0.5, 64, 20.5);
        landed.setController(stranger);
        w.tick(1);
        assertFalse(fires(lad, landed), "landed");
        // swarm drones: hostile when no one or a foe launched them
        EntityType<SwarmDroneEntity> swarm = type(SwarmDroneEntity::new, "swarm_drone");
        for (Player launcher : new Player[] {null, stranger, w.player}) {
            SwarmDroneEntity s = w.spawn(swarm, 0.5, 80, 20.5);
            s.setOwner(launcher);
            // With a null launcher or the stranger as launcher the swarm drone is engaged; with
            // the owner as launcher it is not.
            assertEquals(launcher != w.player, fires(lad, s));
        }
    }

    @Test
    void servalStairsAndDsaSilos() {
        // The DSA is created on the client level because the animation context is only driven
        // there.
        ServalDsaEntity dsa = ModEntities.SERVAL_DSA.get().create(w.client.level);
        dsa.addWeapon(0, new GunData("Mistral", 2));
        w.client.level.addFreshEntity(dsa);
        VehicleAnimationContext<?> ctx = dsa.getAnim().getContext();
        // Nineteen still ticks leave nothing playing; the twentieth starts the stairs-down clip.
        for (int i = 0; i < 19; i++) w.client.level.tick();
        assertTrue(ctx.playing.isEmpty());
        w.client.level.tick(); // 20 ticks standing still
        assertEquals("[animation.stairs_down]", ctx.playing.toString());
        // Any horizontal motion switches to stairs_up on the very next tick.
        dsa.setDeltaMovement(0.5, 0, 0);
        w.client.level.tick();
        assertEquals("[animation.stairs_up]", ctx.playing.toString());
        // The Mistral has two rounds, and each shot opens the next silo: silo1 on the first shot,
        // silo2 on the second.
        for (int silo = 1; silo <= 2; silo++) {
            dsa.vehicleShoot(w.client.player, "Mistral", null);
            w.client.level.tick();
            assertTrue(ctx.playing.contains("animation.silo" + silo + ".shoot"));
        }
        // Refilling the magazine to 2 closes the silos, so no silo clip remains playing.
        dsa.getGunData("Mistral").ammo.set(2); // reloaded
        w.client.level.tick();
        assertFalse(ctx.playing.toString().contains("silo"));
    }
}

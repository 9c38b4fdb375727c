/*
 * Checks SAMP/T launchers. A deployed Mamba fires a single Aster 30 from its silo top at a hostile
 * cruise missile its owner's radar tracks, but only once its silos have risen. Missiles that fly
 * too low or belong to the owner's own side are left alone until a game rule allows allied
 * targets, and a Hades never fires by itself. The VL MICA's silo-lid animations follow its ammo
 * count. The helpers build a grounded launcher with 8 rounds, spawn a SCALP EG 500 blocks south
 * and register it through one scan by the player, and add a player on team red.
 */
package com.teldedor.ultimaratio.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationContext;
import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.tools.RadarScanner;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.entity.projectile.Aster30MissileEntity;
import com.teldedor.ultimaratio.entity.projectile.ScalpEgEntity;
import com.teldedor.ultimaratio.init.ModEntities;
import com.teldedor.ultimaratio.init.ModGameRules;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** SAMP/T launchers meet the missiles their side's radars track with Aster 30s. */
class MambaTest {

    private final TestWorld w = new TestWorld();

    /** A launcher parked on the ground with 8 rounds, crouch-clicked by the player (auto on where it has it). */
    private <T extends MambaEntity> T launcher(EntityType<T> type, double x) {
        // A new plain block under the launcher's spot at y 63.
        w.level.setBlock(BlockPos.containing(x, 63, 0), new Block(BlockBehaviour.Properties.of()).defaultBlockState(), 3);
        T launcher = w.spawn(type, x, 64, 0.5);
        // Weapon slot 0, named Main, with 8 rounds.
        launcher.addWeapon(0, new GunData("Main", 8));
        // Shift is held only for this use, and the crouch-click deploys the launcher.
        w.player.setShiftKeyDown(true);
        launcher.interact(w.player, InteractionHand.MAIN_HAND);
        w.player.setShiftKeyDown(false);
        return launcher;
    }

    /** A cruise missile of {@code shooter} coming in at height y, seen by a sweep of the player's radar. */
    private ScalpEgEntity missile(Entity shooter, double y) {
        ScalpEgEntity missile = w.spawn(ModEntities.SCALP_EG.get(), 0.5, y, 500);
        missile.setOwner(shooter);
        // It moves 4 blocks per tick north, toward the origin.
        missile.setDeltaMovement(0, 0, -4);
        // A single sweep by the player's radar marks the missile as tracked for the player's side.
        RadarScanner.INSTANCE.scan(w.level, new RadarScanner.RadarConfig(w.player, Vec3.ZERO, 600, 360, 0, 0,
                RadarScanner.SearchType.VEHICLES, null, null, true, true, "test", false));
        return missile;
    }

    /** A player of another team. */
    private ServerPlayer foe() {
        ServerPlayer foe = w.addPlayer("Foe");
        // Creates team red and puts the foe on it.
        w.level.getScoreboard().addPlayerToTeam("Foe", w.level.getScoreboard().addPlayerTeam("red"));
        return foe;
    }

    private List<Aster30MissileEntity> asters() {
        // A box inflated by 1000 around the origin covers the whole test area.
        return w.level.getEntitiesOfClass(Aster30MissileEntity.class, new AABB(0, 0, 0, 0, 0, 0).inflate(1000));
    }

    @Test
    void deployedAutoLauncherDestroysTrackedHostileMissile() {
        MambaEntity mamba = launcher(ModEntities.MAMBA.get(), 0.5);
        // Gives the launcher 200 ticks after deploying before any threat appears.
        w.tick(200);
        ScalpEgEntity scalp = missile(foe(), 124);
        w.tick(1);
        // One tick after tracking begins, no Aster has launched yet.
        assertTrue(asters().isEmpty(), "silos still rising");

        // 60 ticks after tracking began, exactly one Aster has launched.
        w.tick(59);
        assertEquals(1, asters().size());
        Aster30MissileEntity aster = asters().get(0);
        // It leaves at y 69, five blocks above the launcher's y of 64.
        assertEquals(new Vec3(0.5, 69, 0.5), aster.position(), "leaves from the silo top");
        assertEquals(scalp.getUUID().toString(), aster.getTargetUUID());
        // One round used: 8 - 1 = 7.
        assertEquals(7, mamba.getAmmoCount("Main"));

        // Allows at most 40 ticks for the intercept.
        for (int i = 0; i < 40 && !scalp.isRemoved(); i++) {
            w.tick(1);
        }
        assertTrue(scalp.isRemoved() && aster.getExploded());
        assertTrue(aster.explodedAt.distanceTo(scalp.position()) <= 8, "within its fuse");
        // Still 7 after the hit, so no second Aster went after the same missile.
        assertEquals(7, mamba.getAmmoCount("Main"), "one Aster per missile");
    }

    @Test
    void lowOwnAndHadesTargetsAreLeftAlone() {
        launcher(ModEntities.MAMBA.get(), 0.5);
        // A Hades 40 blocks east, deployed the same way.
        HadesEntity hades = launcher(ModEntities.HADES.get(), 40.5);
        w.tick(260);
        ServerPlayer foe = foe();
        // Just under 20 blocks above the launchers' level, so the test expects it to be ignored as
        // too low.
        missile(foe, 64 + 19.9);
        ScalpEgEntity turned = missile(foe, 124);
        // The launcher's owner joins the shooter's team: that tracked missile is now of its own side.
        w.level.getScoreboard().addPlayerToTeam(w.player.getScoreboardName(), w.level.getScoreboard().getPlayerTeam("red"));
        w.tick(5);
        // No Aster: the low missile is ignored, and the other one now belongs to the owner's side.
        assertTrue(asters().isEmpty());

        // Allowing allied targets makes the next tick fire at the high missile only, not the low
        // one.
        w.level.getGameRules().getRule(ModGameRules.SAMPT_TARGET_ALLIES).set(true, w.server);
        w.tick(1);
        assertEquals(1, asters().size());
        assertEquals(turned.getUUID().toString(), asters().get(0).getTargetUUID());
        // The Hades still holds all 8 rounds.
        assertEquals(8, hades.getAmmoCount("Main"), "a Hades never fires on its own");
    }

    @Test
    void vlMicaSiloLidsFollowItsAmmo() {
        VlMicaEntity mica = ModEntities.VL_MICA.get().create(w.client.level);
        // Four rounds first, so the first tick finds every silo full.
        mica.addWeapon(0, new GunData("Main", 4));
        mica.tick();
        mica.modifyGunData("Main", gun -> gun.ammo.set(2));
        mica.tick();
        VehicleAnimationContext<?> anim = mica.getAnim().getContext();
        // With 2 of 4 rounds left, the fire animations play on silos 3 and 4.
        assertEquals(Set.of("fire-silo3", "fire-silo4"), anim.playing);
        mica.modifyGunData("Main", gun -> gun.ammo.set(4));
        mica.tick();
        // Reloading to 4 stops every silo animation.
        assertTrue(anim.playing.isEmpty());
    }
}

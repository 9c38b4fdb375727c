package com.teldedor.ultimaratio.pilot;

import static com.teldedor.ultimaratio.init.ModEntities.*;
import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.client.map.MapEntityRenderer;
import com.atsuishio.superbwarfare.client.overlay.weapon.HelicopterHud;
import com.atsuishio.superbwarfare.client.sound.VehicleSoundInstance.EngineSound;
import com.atsuishio.superbwarfare.data.gun.*;
import com.atsuishio.superbwarfare.event.*;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.entity.Vsr700Entity;
import example.Start;
import java.util.List;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.*;

/** The drone's view on the client while piloting, and the mixins' tweaks for the piloted drone. */
class DroneViewTest {
    final TestWorld w = Vsr700PilotTest.world();
    final GuiGraphics g = new GuiGraphics(480, 270);

    @AfterEach
    void tearDown() {
        ClientEventHandler.zoomVehicle = false;
        ClientMouseHandler.nacelleCameraPitch = 0;
        Vsr700PilotTest.reset(w.player);
        NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(0)); // drops the laser state
    }

    /** Links a drone; the client's copy carries the host's nacelle camera weapon; a client tick takes it up. */
    Vsr700Entity pilot(double x, double z) {
        Vsr700Entity vsr = w.spawn(VSR700.get(), x, 64, z);
        Vsr700PilotTest.link(w, vsr);
        Vsr700Entity seen = VSR700.get().create(w.client.level);
        seen.load(vsr.saveWithoutId(new CompoundTag()));
        seen.addWeapon(0, new GunData("Laser", 0).set(GunProp.USE_NACELLE_CAMERA, true));
        w.client.level.addFreshEntity(seen);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(0)); // a frame before zooming
        return seen;
    }

    List<String> hud() throws Exception {
        g.texts.clear();
        Start.load().layers.aboveAll.get(ResourceLocation.fromNamespaceAndPath("ultimaratio", "vsr700"))
                .render(g, DeltaTracker.of(0));
        return g.texts;
    }

    static double fov() {
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(0, 70)).getFOV();
    }

    @Test
    void pilotSeesThroughTheDroneCamera() throws Exception {
        w.client.player.moveTo(0.5, 64, 0.5, 0, 0);
        for (int x = 18; x < 23; x++) for (int z = 18; z < 25; z++) // ground under the drone, client side
            w.client.level.setBlock(new BlockPos(x, 41, z), Blocks.STONE.defaultBlockState(), 3);
        Vsr700Entity seen = pilot(20.5, 20.5);
        assertSame(seen, w.client.player.getVehicle()); // the host's camera and HUD follow the drone
        assertEquals(List.of("DIST 28 / 2500 m"), hud()); // no laser sight unzoomed
        assertTrue(NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(g, DeltaTracker.of(0), VanillaGuiLayers.HOTBAR))
                .isCanceled());

        ClientEventHandler.zoomVehicle = true; // the host's zoom: the nacelle camera
        assertTrue(NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(0, 4)).isCanceled()); // not the hotbar
        assertEquals(70 / 1.3603515625, fov(), 1e-9); // glides toward 1.25^4
        for (int i = 0; i < 60; i++) fov();
        assertEquals(70 / Math.pow(1.25, 4), fov(), 1e-6);

        ClientMouseHandler.nacelleCameraPitch = 120; // the mouse looked past straight down
        w.client.mouseHandler.xpos = 3; // a moving mouse: no held laser point
        NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(0));
        assertEquals(89, ClientMouseHandler.nacelleCameraPitch, 1e-4);
        // The host puts the camera at the turned lens and the beam's range comes from the loaded blocks.
        Vec2 look = seen.getCameraRotation(0, w.client.player, true, false);
        Vec3 eye = seen.getCameraPosition(0, w.client.player, true, false);
        assertEquals(seen.getY() + 0.731 - 0.219 * Math.sin(Math.toRadians(89)), eye.y, 1e-6);
        w.client.gameRenderer.getMainCamera().setPosition(eye);
        w.client.gameRenderer.getMainCamera().setRotation(look.x, look.y);
        assertEquals(List.of("DIST 28 / 2500 m", "22 m"), hud()); // 22.5 blocks down to the ground top
    }

    @Test
    void tigreGunnerCameraHoldsTheLaserPoint() {
        var tigre = TIGRE.get().create(w.client.level);
        tigre.moveTo(0.5, 80, 0.5, 0, 0); // its camera looks along +Z from 3 blocks up
        tigre.addWeapon(0, new GunData("Missile", 1).set(GunProp.NAME, "weapon.superbwarfare.9m_120_missile"));
        w.client.level.addFreshEntity(tigre);
        w.client.level.addFreshEntity(w.client.player);
        w.client.player.startRiding(tigre);
        w.client.level.setBlock(new BlockPos(0, 83, 20), Blocks.STONE.defaultBlockState(), 3);
        w.client.player.setYRot(90);
        w.client.player.setXRot(30);
        ClientEventHandler.zoomVehicle = true;
        NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(0)); // the first frame counts as movement
        NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(0)); // mouse still: the point is held
        assertEquals(0, w.client.player.getYRot(), 1e-4); // turned to the block's centre
        assertEquals(-Math.toDegrees(Math.atan2(0.5, 20)), w.client.player.getXRot(), 1e-4);
    }

    @Test
    void mixinTweaksForThePilotedDrone() {
        Entity seat = CAESAR.get().create(w.client.level);
        seat.moveTo(0.5, 64, 0.5, 0, 0);
        w.client.level.addFreshEntity(seat);
        w.client.level.addFreshEntity(w.client.player);
        w.client.player.startRiding(seat);
        ClientEventHandler.zoomVehicle = true;
        new HelicopterHud().render(g, DeltaTracker.of(0)); // riding: the host's zoom view
        Vsr700Entity other = VSR700.get().create(w.client.level);
        other.setDeltaMovement(0.5, 0, 0);
        assertFalse(w.client.player.shouldRenderAtSqrDistance(150 * 150));

        Vsr700Entity seen = pilot(40.5, 0.5);
        new HelicopterHud().render(g, DeltaTracker.of(0)); // the drone's HUD, as in third person, unzoomed
        assertEquals(List.of("zoom", "third_person"), g.texts);
        // Entities render to the render distance (12 chunks), past it the stock check decides.
        assertTrue(w.client.player.shouldRenderAtSqrDistance(150 * 150));
        assertFalse(w.client.player.shouldRenderAtSqrDistance(200 * 200));
        w.client.options.renderDistance = 16;
        assertTrue(w.client.player.shouldRenderAtSqrDistance(200 * 200));

        // Passenger ticks and the body's own rendering still see the real seat.
        w.client.level.tick();
        assertEquals(List.of(w.client.player), seat.getPassengers());
        var body = new PlayerRenderer(new EntityRendererProvider.Context(new EntityRenderDispatcher()), false);
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(w.client.player, body));
        assertSame(seat, w.client.player.getVehicle());
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(w.client.player, body));
        assertSame(seen, w.client.player.getVehicle());

        // Another VSR's engine fades from 3 to 8 blocks from the camera; the piloted one keeps its volume.
        w.client.gameRenderer.getMainCamera().setPosition(new Vec3(0, 64, 0));
        seen.setDeltaMovement(0.5, 0, 0);
        seen.setPos(8, 64, 0);
        other.setPos(5.5, 64, 0);
        assertEquals(0.5 * 0.55, new EngineSound(other).getVolume(other), 1e-6);
        other.setPos(0, 64, 8);
        assertEquals(0.05, new EngineSound(other).getVolume(other), 1e-6);
        assertEquals(0.5, new EngineSound(seen).getVolume(seen), 1e-6);

        // The map's filled sectors are drawn by RadarCone: 5 wedges for 90 degrees at radius 100, none under 2.
        BufferUploader.last = null;
        new MapEntityRenderer().drawFilledSector(g, 0, 0, 1.5f, 0, 90);
        assertNull(BufferUploader.last);
        new MapEntityRenderer().drawFilledSector(g, 0, 0, 100, 0, 90);
        assertEquals(12, BufferUploader.last.vertexCount());
    }
}

/*
 * Checks that every entity renderer in the loaded client setup draws its entity and poses the
 * right model bones, and that the gunner HUD layer prints aim and range for two vehicles but
 * nothing for a third. The first test spawns one entity per registered type, gives each vehicle
 * renderer a small model holding the bones in BONES, and sets forward-left input. It then ticks
 * the level ten times, renders each entity and compares bone rotations with the vehicle's own
 * wheel, rudder and propeller angles. It sets the static piloted-VSR and camera fields for one
 * more render, and the finally block puts them back and empties the shared model map. The second
 * test posts a GUI layer event while the player rides each vehicle and reads the texts the
 * graphics object recorded.
 */
package com.teldedor.ultimaratio.client;

import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.client.renderer.entity.GeoVehicleRenderer;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.event.ClientMouseHandler;
import com.atsuishio.superbwarfare.resource.model.VehicleModelReloadListener;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.baked.BakedBedrockModel;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneDefinition;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BoneState;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.client.renderer.*;
import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.init.ModEntities;

import example.Start;

import java.util.*;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The registered renderers draw their entities and move the bones those drive; the gunner HUD. */
class RenderersTest {
    /**
     * The stub model defines exactly these bones, and the moved-bone scan below checks every one
     * of them.
     */
    static final List<String> BONES = List.of("hitboxes", "move_wheelL0", "move_wheelR0", "move_wheelL1",
            "move_wheelR1", "move_propeller", "move_tailPropeller", "move_kamera", "move_cam");
    /**
     * A truck renderer must rotate exactly these four bones and no other.
     */
    static final Set<String> WHEELS = Set.of("move_wheelL0", "move_wheelR0", "move_wheelL1", "move_wheelR1");

    /**
     * A new identity quaternion on each call, because JOML's rotate methods change the quaternion
     * they are called on, so a shared instance would pile up rotations.
     */
    static Quaternionf q() {
        return new Quaternionf();
    }

    static void near(Quaternionf expected, BoneState bone, String what) {
        // Compares component by component within 1e-4, so small float differences from the
        // renderer's own maths still pass; the message prints both quaternions.
        assertTrue(bone.rotation.equals(expected, 1e-4f), what + ": " + bone.rotation + " != " + expected);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyRegisteredRendererDrawsItsEntityAndMovesItsBones() throws Exception {
        TestWorld world = new TestWorld();
        // Every provider builds its renderer from this one context on a bare dispatcher.
        var context = new EntityRendererProvider.Context(new EntityRenderDispatcher());
        // Art is absent: every vehicle gets a small model with the bones the renderers name.
        BakedBedrockModel model = new BakedBedrockModel(BONES.stream()
                .map(n -> new BoneDefinition(n, -1, 0, 0, 0, new Quaternionf())).toList());
        Map<Entity, EntityRenderer> drawn = new LinkedHashMap<>();
        Start.load().renderers.entityRenderers.forEach((type, provider) -> {
            Entity entity = type.create(world.client.level);
            // drawn.size() is the count before this entity is added, so entities sit at x 0, 20,
            // 40 and so on and never overlap.
            entity.moveTo(drawn.size() * 20, 64, 0, 0, 0);
            world.client.level.addFreshEntity(entity);
            EntityRenderer renderer = provider.create(context);
            if (renderer instanceof GeoVehicleRenderer geo)
                VehicleModelReloadListener.INSTANCE.models.put(geo.getModelLocation((VehicleEntity) entity), model);
            // The input bits make 5; setting them before the ticks below lets throttle, rudder and
            // wheel angles build up from zero.
            if (entity instanceof VehicleEntity vehicle) vehicle.processInput((short) (4 | 1)); // forward, left
            drawn.put(entity, renderer);
        });
        // Equals the number of registered renderer types, so adding or removing a registration
        // changes this count.
        assertEquals(30, drawn.size());
        // Ten ticks are needed for the angles to pass the thresholds checked below, such as a
        // rudder above 0.2 and a propeller angle above 0.
        for (int i = 0; i < 10; i++) world.client.level.tick();

        try {
            drawn.forEach((entity, renderer) -> {
                // A renderer registered for a type it cannot draw throws here (ClassCastException).
                renderer.render(entity, 0, 1f, new PoseStack(), t -> new BufferBuilder(null, null), 0xF000F0);
                if (!(entity instanceof VehicleEntity v)) return;
                // The model instance this render posed; null means the renderer never posed a
                // model.
                var instance = ((GeoVehicleRenderer<?>) renderer).drawn;
                assertNotNull(instance, entity + " not drawn");
                Set<String> moved = new HashSet<>();
                // A bone counts as moved once any rotation component differs from identity by more
                // than 1e-6.
                for (String n : BONES) if (!instance.getBone(n).rotation.equals(q(), 1e-6f)) moved.add(n);
                boolean hidden = !instance.getBone("hitboxes").visible;
                // Registry key plus renderer class, used only in assertion messages.
                String what = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " " + renderer.getClass().getSimpleName();
                if (renderer instanceof TruckRenderer) {
                    // Wheels roll by their side's angle, the front axle also yaws by the rudder (left: > 0).
                    assertEquals(WHEELS, moved, what);
                    // The hitbox bone must be hidden and also moved down to y -4096.
                    assertTrue(hidden && instance.getBone("hitboxes").y == -4096, what);
                    assertTrue(v.getRudderRot() > 0.2f && v.getLeftWheelRot() != v.getRightWheelRot(), what);
                    // Either roll direction passes: the sign comes from the rendered left rear
                    // wheel. For example, a left angle of 0.8 with a negative bone x gives -1, so
                    // the wheel must equal rotateX(-0.8). The right rear wheel must then roll in
                    // that same sense.
                    float rollSign = instance.getBone("move_wheelL1").rotation.x * v.getLeftWheelRot() > 0 ? 1 : -1;
                    near(q().rotateX(rollSign * v.getLeftWheelRot()), instance.getBone("move_wheelL1"), what);
                    near(q().rotateX(rollSign * v.getRightWheelRot()), instance.getBone("move_wheelR1"), what);
                    // The front wheel must combine yaw by the rudder and then roll by its side's
                    // angle, in that order, with each sign taken from the rendered bones.
                    float yawSign = instance.getBone("move_wheelL0").rotation.y > 0 ? 1 : -1;
                    near(q().rotateY(yawSign * v.getRudderRot()).rotateX(rollSign * v.getLeftWheelRot()),
                            instance.getBone("move_wheelL0"), what);
                } else if (renderer instanceof LeclercXlrRenderer) {
                    // This renderer hides the hitboxes and moves no bone.
                    assertTrue(hidden && moved.isEmpty(), what);
                } else if (renderer instanceof Vsr700Renderer || renderer instanceof As350Renderer) {
                    assertTrue(v.getPropellerRot() > 0, what);
                    // The main rotor turns about Y against the propeller angle, and the tail rotor
                    // turns about X at six times that angle, so an angle of 0.5 gives 3 radians on
                    // the tail.
                    near(q().rotateY(-v.getPropellerRot()), instance.getBone("move_propeller"), what);
                    near(q().rotateX(6 * v.getPropellerRot()), instance.getBone("move_tailPropeller"), what);
                } else if (renderer instanceof TriomphantRenderer || renderer instanceof Mq9ReaperRenderer) {
                    assertTrue(v.getPropellerRot() > 0, what);
                    // The propeller turns about Z by the angle, and the set check on the next line
                    // forbids any other bone from moving.
                    near(q().rotateZ(v.getPropellerRot()), instance.getBone("move_propeller"), what);
                    assertEquals(Set.of("move_propeller"), moved, what);
                }
            });

            // The piloted VSR-700 turns its camera with the mouse, as the Reaper does.
            Entity vsr = drawn.keySet().stream().filter(e -> e.getType() == ModEntities.VSR700.get()).findFirst().get();
            // Marks this VSR-700 as the one the client pilots, so its camera follows the mouse
            // fields set below.
            Vsr700Entity.clientPiloted = (Vsr700Entity) vsr;
            ClientMouseHandler.nacelleCameraYaw = 30;
            ClientMouseHandler.nacelleCameraPitch = 10;
            Vsr700Renderer renderer = (Vsr700Renderer) drawn.get(vsr);
            renderer.render((Vsr700Entity) vsr, 0, 1f, new PoseStack(), t -> new BufferBuilder(null, null), 0xF000F0);
            // The camera yaw of 30 degrees becomes a Y rotation, and the pitch of 10 degrees
            // becomes an X rotation with its sign flipped.
            near(q().rotateY((float) Math.toRadians(30)), renderer.drawn.getBone("move_kamera"), "kamera");
            near(q().rotateX((float) Math.toRadians(-10)), renderer.drawn.getBone("move_cam"), "cam");
        } finally {
            // Runs even when an assertion fails, so other tests never see a piloted VSR, nonzero
            // camera angles or the stub models.
            Vsr700Entity.clientPiloted = null;
            ClientMouseHandler.nacelleCameraYaw = 0;
            ClientMouseHandler.nacelleCameraPitch = 0;
            VehicleModelReloadListener.INSTANCE.models.clear();
        }
    }

    @Test
    void gunnerHudShowsAimAndRangeInTheCaesarAndMepac() {
        TestWorld world = new TestWorld();
        // The HUD layer the event is posted for; only this layer's handler should add texts.
        ResourceLocation layer = ResourceLocation.fromNamespaceAndPath("superbwarfare", "vehicle_main_weapon_hud");
        for (EntityType<? extends VehicleEntity> type : List.of(ModEntities.CAESAR.get(), ModEntities.VBMR_MEPAC.get(),
                ModEntities.RENAULT_KERAX.get())) {
            VehicleEntity vehicle = type.create(world.client.level);
            vehicle.moveTo(0, 64, 0, 0, 0);
            world.client.level.addFreshEntity(vehicle);
            // Aim 30 degrees up, 45 degrees to the right of south.
            double c = Math.cos(Math.toRadians(30));
            // The horizontal part is scaled by cos 30 ≈ 0.866, which gives x ≈ -0.612 and z ≈
            // 0.612, with y = 0.5 = sin 30, so the vector has unit length and a 30-degree pitch.
            vehicle.setShootVec(new Vector3f((float) (-Math.sin(Math.PI / 4) * c), 0.5f, (float) (Math.cos(Math.PI / 4) * c)));
            // The player must ride the vehicle for the HUD to be drawn; stopRiding after the post
            // leaves the player free for the next vehicle.
            assertTrue(world.client.player.startRiding(vehicle));
            GuiGraphics graphics = new GuiGraphics(480, 270);
            // The 480×270 graphics object records every drawn text in its texts list, which the
            // asserts below read.
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(graphics, DeltaTracker.of(1f), layer));
            world.client.player.stopRiding();
            if (type == ModEntities.RENAULT_KERAX.get()) {
                // This vehicle must draw no text on this layer.
                assertEquals(List.of(), graphics.texts);
                continue;
            }
            // Default shell: 10 b/t, gravity 0.05, muzzle about 3.3 blocks above the base.
            assertEquals(List.of("tips.superbwarfare.mortar.pitch30.0°", "tips.superbwarfare.mortar.yaw-45.0°",
                    "tips.superbwarfare.mortar.range1737.0m"), graphics.texts);
        }
    }
}

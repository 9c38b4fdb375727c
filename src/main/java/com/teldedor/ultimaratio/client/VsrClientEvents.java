package com.teldedor.ultimaratio.client;

import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.data.gun.GunProp;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.event.ClientEventHandler;
import com.atsuishio.superbwarfare.event.ClientMouseHandler;
import com.atsuishio.superbwarfare.init.ModItems;
import com.atsuishio.superbwarfare.init.ModKeyMappings;
import com.atsuishio.superbwarfare.tools.EntityFindUtil;
import com.mojang.blaze3d.platform.InputConstants;
import com.teldedor.ultimaratio.entity.Mq9ReaperEntity;
import com.teldedor.ultimaratio.entity.RafaleEntity;
import com.teldedor.ultimaratio.entity.TigreEntity;
import com.teldedor.ultimaratio.entity.VbmrEntity;
import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.network.ReaperAimMessage;
import com.teldedor.ultimaratio.network.VbmrDecoyMessage;
import com.teldedor.ultimaratio.network.VsrMarkMessage;
import com.teldedor.ultimaratio.network.VsrReleaseMessage;

import java.util.concurrent.CompletableFuture;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/** Client side of piloting a linked VSR-700 and of the magnified vehicle cameras:
 *  zoom, held laser point, range readout, marking, input blocking and the drone HUD. */
@EventBusSubscriber(modid = "ultimaratio", value = Dist.CLIENT)
public final class VsrClientEvents {

    private VsrClientEvents() {}

    private static boolean dismountWasDown = false;
    private static boolean decoyWasDown = false;

    private static final double LASER_ZOOM_MIN = 0.25;
    private static final double LASER_ZOOM_MAX = 4;
    // Zoom ceiling for the Rafale and Tigre cameras, when no drone is piloted.
    private static final double VEHICLE_ZOOM_MAX = 20;
    private static final double LASER_ZOOM_STEP = 1.25;
    // Minimum zoom for a Reaper or a Hellfire-armed drone.
    private static final double REAPER_ZOOM_MIN = 0.6;
    private static final double MAX_FOV = 110;
    private static final float MAX_CAMERA_PITCH = 89;
    private static double laserZoom = 1;
    // What is actually rendered: the scroll only moves laserZoom and onFov eases this
    // toward it, so one wheel notch is a smooth glide instead of a single-frame snap.
    private static double laserZoomSmooth = 1;

    /** Tracks the mouse between frames; a still mouse holds the laser point on the aimed
     *  surface instead of following a moving camera, while any mouse movement marks a
     *  fresh aim and goes back to tracking it. */
    private static boolean mouseStillKnown = false;
    private static double lastMouseX;
    private static double lastMouseY;
    /** The laser point held while the mouse is still; null = follow the camera normally. */
    @Nullable
    private static Vec3 laserPoint = null;
    /** Designator lock, toggled by a fire click while the mouse is still; moving the
     *  mouse clears it. */
    private static boolean lockWanted = false;
    /**
     * Set by onLockClick and consumed in holdLaserPoint.
     */
    private static boolean lockClick = false;
    /** Whether the held point came from an LOD hit, shown as "~". */
    private static boolean laserPointLod = false;
    /** The in-flight ray for a freshly anchored point, collected once it is done. */
    @Nullable
    private static CompletableFuture<LaserTrace.Hit> lockTrace = null;
    /** Background range trace driving the readout while free-aiming. */
    @Nullable
    private static CompletableFuture<LaserTrace.Hit> rangeTrace = null;
    @Nullable
    private static LaserTrace.Hit rangeHit = null;
    @Nullable
    private static Vec3 rangeFrom = null;
    @Nullable
    private static Vec3 rangeLook = null;
    private static long rangeStart = 0;
    /** The last hit reported by LaserTrace.seen, and when it was seen. */
    @Nullable
    private static LaserTrace.Hit seenHit = null;
    private static long seenTime = 0;
    private static final long SEEN_FRESH_MS = 250;
    /** A range trace running longer than this shows the loading dots instead of the
     *  previous range. */
    private static final long SLOW_TRACE_MS = 300;

    /** Id of the linked drone; empty when none. */
    private static String gcsDrone = "";
    private static final String TIGRE_GUNNER_MISSILE = "weapon.superbwarfare.9m_120_missile";

    public static void setGcsDrone(String entityId) {
        gcsDrone = entityId;
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Cleared so the next world does not look up a stale id.
        gcsDrone = "";
    }

    /** The linked VSR while both it and the player are alive, or null. */
    @Nullable
    private static Vsr700Entity linkedInUse(LocalPlayer player) {
        if (!player.isAlive() || gcsDrone.isEmpty()) return null;

        Entity e = EntityFindUtil.findEntity(player.level(), gcsDrone);
        return e instanceof Vsr700Entity vsr && vsr.isAlive() ? vsr : null;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();

        LocalPlayer player = mc.player;

        // clientPilot and clientPiloted are published together every tick and are either both null
        // or both set.
        Vsr700Entity drone = player == null ? null : linkedInUse(player);
        Vsr700Entity.clientPilot = drone == null ? null : player;
        Vsr700Entity.clientPiloted = drone;

        // Zoom resets only when no camera vehicle is possible, so it persists across camera
        // toggles while riding a Rafale or Tigre.
        if (drone == null && (player == null
                || !((player.getVehicle() instanceof RafaleEntity
                || player.getVehicle() instanceof TigreEntity)))) {
            laserZoomSmooth = 1;
            laserZoom = 1;
        }

        // No aim is sent while a screen is open.
        if (drone != null && mc.screen == null) {
            // Send the camera aim to the server every tick while piloting.
            Camera camera = mc.gameRenderer.getMainCamera();
            PacketDistributor.sendToServer(
                    new ReaperAimMessage(camera.getPosition(), new Vec3(camera.getLookVector())));
        }

        // Release on the key's rising edge; ignored while a screen is open.
        boolean dismountDown = drone != null && mc.screen == null && ModKeyMappings.DISMOUNT.isDown();
        if (dismountDown && !dismountWasDown) {
            PacketDistributor.sendToServer(
                    new VsrReleaseMessage());
        }
        // Stored every tick, so holding the key sends only one release.
        dismountWasDown = dismountDown;

        // The host's decoy key in a VBMR or MEPAC (Servals included); the server checks the seat.
        boolean decoyDown = player != null && player.getVehicle() instanceof VbmrEntity
                && mc.screen == null && ModKeyMappings.RELEASE_DECOY.isDown();
        if (decoyDown && !decoyWasDown) {
            PacketDistributor.sendToServer(new VbmrDecoyMessage());
        }
        decoyWasDown = decoyDown;
    }

    @SubscribeEvent
    public static void onRenderBodyPre(RenderLivingEvent.Pre<?, ?> event) {
        // This flag pair brackets only the rendering of the pilot's own body.
        if (event.getEntity() == Vsr700Entity.clientPilot)
            Vsr700Entity.clientRenderingPilotBody = true;
    }

    @SubscribeEvent
    public static void onRenderBodyPost(RenderLivingEvent.Post<?, ?> event) {
        if (event.getEntity() == Vsr700Entity.clientPilot)
            Vsr700Entity.clientRenderingPilotBody = false;
    }

    /** The vehicle whose magnified camera should be active for the current player state. */
    @Nullable
    private static Entity cameraVehicle() {
        Minecraft mc = Minecraft.getInstance();
        // The magnified camera needs SBW's vehicle zoom held and no open screen.
        if (mc.player == null || mc.screen != null || !ClientEventHandler.zoomVehicle) {
            return null;
        }
        Vsr700Entity vsr = Vsr700Entity.clientPiloted;
        if (vsr != null) {
            // While a drone is piloted, only its laser counts; any vehicle the player rides is
            // ignored.
            return vsr.isLaserSelected(mc.player) ? vsr : null;
        }
        if (mc.player.getVehicle() instanceof RafaleEntity rafale) {
            GunData data = rafale.getGunData(mc.player);
            return data != null && data.get(GunProp.USE_NACELLE_CAMERA) ? rafale : null;
        }
        if (mc.player.getVehicle() instanceof TigreEntity tigre) {
            GunData data = tigre.getGunData(mc.player);
            // Among the Tigre's weapons, only this missile enables the camera.
            return data != null && TIGRE_GUNNER_MISSILE.equals(data.get(GunProp.NAME)) ? tigre : null;
        }
        return null;
    }

    /** The Tigre aims through the player's own rotation instead of SBW's nacelle camera. */
    private static boolean turretCamera(@Nullable Entity vehicle) {
        return vehicle instanceof TigreEntity;
    }

    /** Whether a magnified vehicle camera is active. */
    private static boolean laserZoomActive() {
        return cameraVehicle() != null;
    }

    /** Scrolling changes the camera zoom while a vehicle camera is active, unless the
     *  free camera key is held. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onScroll(InputEvent.MouseScrollingEvent event) {
        if (!laserZoomActive() || ModKeyMappings.FREE_CAMERA.isDown()) {
            return;
        }
        // Rafale/Tigre: up to 20x; Reaper or Hellfire: 0.6x to 8x; other drones: 0.25x to 4x.
        Vsr700Entity drone = Vsr700Entity.clientPiloted;
        GunData data = drone == null ? null
                : drone.getGunData(Minecraft.getInstance().player);
        // A drone of any type armed with Hellfire gets the Reaper zoom range.
        boolean reaper = drone instanceof Mq9ReaperEntity
                || (data != null && "weapon.ultimaratio.hellfire".equals(data.get(GunProp.NAME)));
        double max = drone == null ? VEHICLE_ZOOM_MAX : reaper ? 8 : LASER_ZOOM_MAX;
        // Each notch multiplies the zoom by 1.25. For example, 1 becomes 1.25 after one notch up
        // and 0.8 after one notch down. Fractional deltas give fractional powers.
        laserZoom = Mth.clamp(
                laserZoom * Math.pow(LASER_ZOOM_STEP, event.getScrollDeltaY()),
                reaper ? REAPER_ZOOM_MIN : LASER_ZOOM_MIN, max);
        // Cancelling keeps the scroll from reaching vanilla hotbar selection. HIGH priority runs
        // this before normal-priority listeners.
        event.setCanceled(true);
    }

    /**
     * Divides the FOV by the smoothed zoom, capped at MAX_FOV.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onFov(ViewportEvent.ComputeFov event) {
        if (!laserZoomActive()) {
            return;
        }
        // ease gently to the newest requested FOV so a scroll glides in instead of
        // jumping to the magnification in one frame
        laserZoomSmooth = Mth.lerp(0.25, laserZoomSmooth, laserZoom);
        // For example, a base FOV of 70 at zoom 4 gives 17.5. At zoom 0.25 it would give 280,
        // which is capped to 110.
        event.setFOV(Math.min(event.getFOV() / laserZoomSmooth, MAX_FOV));
    }

    /** Holds the laser point, then limits the nacelle camera pitch; a Reaper cannot look up. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // This runs before the active check so it can clear held state on deactivation. It also
        // runs before the clamp so a held aim is pitch-limited too.
        holdLaserPoint(event);
        if (!laserZoomActive() || turretCamera(cameraVehicle())) {
            return;
        }
        Vec2 camera = sbwCameraRotation(event);
        if (camera == null) {
            return;
        }
        float pitch = camera.y;
        // Negative pitch looks up, so a Reaper is held between the horizon and straight down.
        float min = Vsr700Entity.clientPiloted instanceof Mq9ReaperEntity ? 0F : -MAX_CAMERA_PITCH;
        float limited = Mth.clamp(pitch, min, MAX_CAMERA_PITCH);
        if (limited != pitch) {
            // ClientMouseHandler subtracts its pitch offset; shift it so the camera
            // lands on the clamped angle. The yaw offset is left untouched.
            ClientMouseHandler.nacelleCameraPitch = sbwPitchOffset(
                    ClientMouseHandler.nacelleCameraPitch + limited - pitch);
        }
    }

    /** The camera vehicle's (piloted drone, Rafale or Tigre) camera rotation for this frame, or null. */
    @Nullable
    private static Vec2 sbwCameraRotation(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.getInstance();
        VehicleEntity vehicle = cameraVehicle() instanceof VehicleEntity v ? v : null;
        return vehicle == null || mc.player == null ? null : vehicle.getCameraRotation(
                (float) event.getPartialTick(), mc.player, ClientEventHandler.zoomVehicle,
                mc.options.getCameraType() == CameraType.FIRST_PERSON);
    }

    /** The camera vehicle's camera position for this frame, or null. */
    @Nullable
    private static Vec3 sbwCameraPosition(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.getInstance();
        VehicleEntity vehicle = cameraVehicle() instanceof VehicleEntity v ? v : null;
        return vehicle == null || mc.player == null ? null : vehicle.getCameraPosition(
                (float) event.getPartialTick(), mc.player, ClientEventHandler.zoomVehicle,
                mc.options.getCameraType() == CameraType.FIRST_PERSON);
    }

    /** Keeps a nacelle pitch offset within 0 to 180 degrees. */
    private static double sbwPitchOffset(double offset) {
        return Mth.clamp(offset, 0, 180);
    }

    /** While the mouse is still, keeps the camera aimed at a held laser point; any mouse
     *  movement releases it. */
    private static void holdLaserPoint(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.getInstance();
        // Slots 0 and 1 are the range and lock traces started below.
        if (!laserZoomActive()) {
            // The next activation is not continuous aiming.
            mouseStillKnown = false;
            laserPoint = null;
            lockTrace = null;
            rangeTrace = null;
            rangeHit = null;
            rangeFrom = null;
            // Zeroing seenTime keeps a stale seen hit from being reused after reactivation.
            seenTime = 0;
            LaserTrace.cancel(LaserTrace.RANGE);
            LaserTrace.cancel(LaserTrace.LOCK);
            return;
        }

        // Read the flag before setting it, so the first frame after activation counts as movement.
        // There is no earlier position to compare with.
        boolean known = mouseStillKnown;
        // Exact comparison, so any sub-pixel movement releases the held point.
        boolean mouseMoved = mc.mouseHandler.xpos() != lastMouseX || mc.mouseHandler.ypos() != lastMouseY;
        lastMouseX = mc.mouseHandler.xpos();
        lastMouseY = mc.mouseHandler.ypos();
        mouseStillKnown = true;

        // The click is consumed every frame, even when it does not toggle anything, so an old
        // click cannot toggle the lock later.
        boolean click = lockClick;
        lockClick = false;
        if (known && !mouseMoved) {
            Entity vehicle = cameraVehicle();
            // Only the designator needs a click to hold a point. Other laser weapons hold it
            // whenever the mouse is still, and switching away clears the lock.
            if (vehicle instanceof Vsr700Entity vsr
                    && vsr.isLaserDesignatorSelected(mc.player)) {
                if (click) {
                    lockWanted = !lockWanted;
                }
                if (!lockWanted) {
                    laserPoint = null;
                    lockTrace = null;
                    LaserTrace.cancel(LaserTrace.LOCK);
                    return;
                }
            } else lockWanted = false;
            Vec2 camera = sbwCameraRotation(event);
            Vec3 from = sbwCameraPosition(event);
            if (camera == null || from == null) {
                return;
            }
            if (laserPoint == null) {
                // Reuse a hit the range readout saw within SEEN_FRESH_MS instead of
                // tracing again.
                if (lockTrace == null && Util.getMillis() - seenTime < SEEN_FRESH_MS) {
                    lockTrace = CompletableFuture.completedFuture(seenHit);
                }
                if (lockTrace == null) {
                    float yaw = camera.x * Mth.DEG_TO_RAD;
                    float pitch = camera.y * Mth.DEG_TO_RAD;
                    // Minecraft angles: yaw 0 looks along +Z and yaw 90 along -X; positive pitch
                    // looks down. For example, yaw 90 with pitch 0 gives (-1, 0, 0).
                    Vec3 look = new Vec3(
                            -Mth.sin(yaw) * Mth.cos(pitch),
                            -Mth.sin(pitch),
                            Mth.cos(yaw) * Mth.cos(pitch));
                    lockTrace = LaserTrace.trace(mc.level, from, look, vehicle, LaserTrace.LOCK);
                }

                // This does not block. Until the trace finishes, the camera follows the mouse and
                // the trace is polled again next frame.
                LaserTrace.Hit hit = lockTrace.getNow(null);
                if (hit == null) {
                    return;
                }
                // Snap to the block centre so the held aim stays put even though the hit location
                // varies from trace to trace.
                laserPoint = hit.block().getCenter();
                laserPointLod = hit.lod();
            }
            Vec3 toPoint = laserPoint.subtract(from);
            // Within one block of the camera the angles become unstable, so the view is left
            // alone.
            if (toPoint.lengthSqr() < 1) {
                return;
            }

            // This inverts the look formula above. For example, toPoint (0, -1, 1) gives yaw 0 and
            // pitch 45, which looks down at 45 degrees.
            float wantedYaw = (float) Math.toDegrees(Math.atan2(-toPoint.x, toPoint.z));
            float wantedPitch = (float) Math.toDegrees(-Math.atan2(
                    toPoint.y, Math.hypot(toPoint.x, toPoint.z)));
            if (turretCamera(vehicle)) {
                // Turn the gunner's own rotation toward the point.
                LocalPlayer player = mc.player;
                // Add only the wrapped difference, so the yaw stays continuous. A jump of 360
                // degrees would spin the view through interpolation.
                float yaw = player.getYRot()
                        + Mth.wrapDegrees(wantedYaw - player.getYRot());
                player.setYRot(yaw);
                player.setXRot(wantedPitch);
                // Set the previous rotations too, so partial-tick interpolation
                // does not pull the view back toward the old direction.
                player.yRotO = yaw;
                player.xRotO = wantedPitch;
                return;
            }
            // Remove the current nacelle offsets to get the base angles, then choose offsets that
            // land the camera on the wanted angles. Yaw is base minus offset; pitch is base plus
            // offset.
            double baseYaw = camera.x + ClientMouseHandler.nacelleCameraYaw;
            double basePitch = camera.y - ClientMouseHandler.nacelleCameraPitch;
            ClientMouseHandler.nacelleCameraYaw = Mth.wrapDegrees(baseYaw - wantedYaw);
            ClientMouseHandler.nacelleCameraPitch = sbwPitchOffset(
                    Mth.wrapDegrees(wantedPitch - basePitch));
            return;
        }

        // The mouse moved, or this is the first frame: drop the point and the lock.
        laserPoint = null;
        lockTrace = null;
        lockWanted = false;
        LaserTrace.cancel(LaserTrace.LOCK);
    }

    /** With the MARK mouse button while piloting, and an artillery indicator or firing
     *  parameters in the offhand, marks the aimed point instead. */
    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        Vsr700Entity drone = Vsr700Entity.clientPiloted;
        InputConstants.Key mark = ModKeyMappings.MARK.getKey();
        // Action 1 is a GLFW press.
        if (drone != null && mc.player != null && mc.screen == null
                && event.getAction() == 1
                && mark.getType() == InputConstants.Type.MOUSE
                && event.getButton() == mark.getValue()) {
            ItemStack offhand = mc.player.getOffhandItem();
            if (!offhand.is(ModItems.ARTILLERY_INDICATOR.get())
                    && !offhand.is(ModItems.FIRING_PARAMETERS.get())) {
                return;
            }

            event.setCanceled(true);
            Camera camera = mc.gameRenderer.getMainCamera();
            Vec3 from = camera.getPosition();
            // Marking reaches 512 blocks.
            Vec3 to = from.add(new Vec3(camera.getLookVector()).scale(512));
            // Sneaking marks the block hit; otherwise an entity on the line wins.
            Vec3 hit = drone.level().clip(new ClipContext(
                    from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, drone)).getLocation();
            if (!mc.player.isShiftKeyDown()) {
                // The entity search stops at the block hit's distance, so an entity behind a wall
                // is not chosen.
                EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(drone, from, to,
                        new AABB(from, to).inflate(1), e -> e.isPickable()
                                && e != mc.player && e != drone, hit.distanceToSqr(from));
                // The mark goes to the entity's feet position.
                if (entityHit != null) hit = entityHit.getEntity().position();
            }
            PacketDistributor.sendToServer(
                    new VsrMarkMessage(hit.x, hit.y, hit.z));
        }
    }

    /** Notes a fire or attack click for the laser lock toggle, without cancelling it. */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onLockClick(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        InputConstants.Key fire = ModKeyMappings.FIRE.getKey();
        boolean fireButton = fire.getType() == InputConstants.Type.MOUSE
                && fire.getValue() == event.getButton();
        if (event.getAction() == 1
                && (fireButton || mc.options.keyAttack.matchesMouse(event.getButton()))
                && laserZoomActive()) {
            lockClick = true;
        }
    }

    /** Blocks the attack button while piloting. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onAttackButton(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.screen == null
                && mc.player == Vsr700Entity.clientPilot
                && mc.options.keyAttack.matchesMouse(event.getButton())) {
            event.setCanceled(true);
        }
    }

    /** Hides the vanilla player HUD layers while piloting. */
    @SubscribeEvent
    public static void onOverlayPre(RenderGuiLayerEvent.Pre event) {
        // Only while piloting a drone, not while riding a Rafale or Tigre.
        if (Vsr700Entity.clientPiloted == null) return;
        ResourceLocation overlay = event.getName();
        if (overlay.equals(VanillaGuiLayers.HOTBAR)
                || overlay.equals(VanillaGuiLayers.PLAYER_HEALTH)
                || overlay.equals(VanillaGuiLayers.ARMOR_LEVEL)
                || overlay.equals(VanillaGuiLayers.FOOD_LEVEL)
                || overlay.equals(VanillaGuiLayers.AIR_LEVEL)
                || overlay.equals(VanillaGuiLayers.EXPERIENCE_BAR)
                || overlay.equals(VanillaGuiLayers.EXPERIENCE_LEVEL)
                || overlay.equals(VanillaGuiLayers.VEHICLE_HEALTH)
                || overlay.equals(VanillaGuiLayers.JUMP_METER)
                || overlay.equals(VanillaGuiLayers.SELECTED_ITEM_NAME)) {
            event.setCanceled(true);
        }
    }

    /** While piloting: link static, the distance readout and, when zoomed, the laser sight. */
    public static void renderHud(GuiGraphics graphics, int width, int height) {
        Vsr700Entity drone = Vsr700Entity.clientPiloted;
        Minecraft mc = Minecraft.getInstance();
        if (drone == null || mc.player == null || mc.options.hideGui) return;

        double dist = Math.sqrt(drone.distanceToSqr(
                mc.player.getX(), mc.player.getY(), mc.player.getZ()));
        // Static strength is 0 at jamRange and 1 at maxRange. For example, with a jam range of
        // 200, a max range of 400 and a distance of 300, it is 0.5. Inside the jam range it is
        // negative and no static is drawn.
        renderStatic(graphics, width, height,
                (dist - drone.jamRange()) / (drone.maxRange() - drone.jamRange()));
        // Red from warnRange, yellow from jamRange, white otherwise.
        int color = dist >= drone.warnRange() ? 0xFF5555
                : dist >= drone.jamRange() ? 0xFFFF55 : 0xFFFFFF;
        String readout = String.format("DIST %d / %d m",
                Math.round(dist), Math.round(drone.maxRange()));
        graphics.drawCenteredString(mc.font, readout, width / 2, 22, color);

        if (laserZoomActive()) {
            renderLaserSight(graphics, mc, drone,
                    width / 2, height / 2, true);
        }
    }

    private static void renderStatic(
            GuiGraphics graphics, int width, int height, double strength) {
        if (strength <= 0) return;
        float s = (float) Math.min(strength, 1);
        RandomSource rnd = Minecraft.getInstance().level.random;
        // One dim veil, then uncorrelated dropouts and a few noise bands.
        graphics.fill(0, 0, width, height, ((int) (s * 90) << 24));
        // For example, a 480 by 270 GUI at full strength gets 2160 specks.
        int specks = (int) (s * width * height / 60);
        for (int i = 0; i < specks; i++) {
            int x = rnd.nextInt(width), y = rnd.nextInt(height);
            // Grey levels range from 100 to 255.
            int v = 100 + rnd.nextInt(156);
            graphics.fill(x, y, x + 1 + rnd.nextInt(3), y + 1,
                    ((int) (s * 200) << 24) | (v << 16) | (v << 8) | v);
        }
        // Full strength gives 6 bands; below one sixth strength there are none.
        int bands = (int) (s * 6);
        for (int i = 0; i < bands; i++) {
            int y = rnd.nextInt(height);
            graphics.fill(0, y, width, y + 1 + rnd.nextInt(4),
                    ((int) (s * 110) << 24) | 0xC8C8C8);
        }
    }

    /** Crosshair and laser range readout; green for a held point, "~" for LOD hits. */
    private static void renderLaserSight(
            GuiGraphics graphics, Minecraft mc, Entity vsr, int cx, int cy, boolean cross) {
        int color = 0xFFFFFF;
        if (cross) {
            // Four ticks with a 3-pixel gap around the centre.
            graphics.fill(cx - 10, cy, cx - 3, cy + 1, 0xFF000000 | color);
            graphics.fill(cx + 3, cy, cx + 10, cy + 1, 0xFF000000 | color);
            graphics.fill(cx, cy - 10, cx + 1, cy - 3, 0xFF000000 | color);
            graphics.fill(cx, cy + 3, cx + 1, cy + 10, 0xFF000000 | color);
        }
        Camera camera = mc.gameRenderer.getMainCamera();
        Vec3 from = camera.getPosition();
        String range;
        if (laserPoint != null) {
            color = 0x55FF55;
            // Distance from the current camera to the held point.
            range = (laserPointLod ? "~" : "") + Math.round(laserPoint.distanceTo(from)) + " m";
        } else {
            Vec3 look = new Vec3(camera.getLookVector());
            long now = Util.getMillis();
            // A result LaserTrace already knows for this view is shown at once.
            LaserTrace.Hit seen = LaserTrace.seen(vsr.level(), from, look, vsr);
            if (seen != LaserTrace.UNKNOWN) {
                seenHit = seen;
                seenTime = now;
                rangeHit = seen;
                rangeTrace = null;
                rangeFrom = null;
                String sightRange = seen == null ? "---"
                        : (seen.lod() ? "~" : "") + Math.round(seen.location().distanceTo(from)) + " m";
                graphics.drawCenteredString(mc.font, sightRange, cx, cy + 14, color);
                return;
            }
            // join cannot block here because the trace is already done.
            if (rangeTrace != null && rangeTrace.isDone()) {
                rangeHit = rangeTrace.join();
                rangeTrace = null;
            }
            // A new range trace starts only when none is running and the camera has moved more
            // than 2 blocks (squared distance 4) or turned more than about 0.26 degrees (dot below
            // 0.99999). rangeLook is always set together with rangeFrom.
            if (rangeTrace == null && (rangeFrom == null
                    || rangeFrom.distanceToSqr(from) > 4 || rangeLook.dot(look) < 0.99999)) {
                rangeFrom = from;
                rangeLook = look;
                rangeStart = Util.getMillis();
                rangeTrace = LaserTrace.trace(vsr.level(), from, look, vsr, LaserTrace.RANGE);
            }
            // Dots while the lock trace runs, or while a range trace runs with no
            // previous hit or for longer than SLOW_TRACE_MS.
            boolean computing = lockTrace != null && !lockTrace.isDone()
                    || rangeTrace != null && (rangeHit == null || now - rangeStart > SLOW_TRACE_MS);
            if (computing) {
                // One to three dots, cycling every 300 ms
                range = ".".repeat(1 + (int) (now / 300 % 3));
            } else {
                range = rangeHit == null ? "---"
                        : (rangeHit.lod() ? "~" : "") + Math.round(rangeHit.location().distanceTo(from)) + " m";
            }
        }
        graphics.drawCenteredString(mc.font, range, cx, cy + 14, color);
    }

    /** No interaction key actions and no hand swing while piloting. */
    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (Vsr700Entity.clientPiloted != null) {
            event.setCanceled(true);
            // Also cancel the hand swing, which the event would otherwise still play.
            event.setSwingHand(false);
        }
    }
}

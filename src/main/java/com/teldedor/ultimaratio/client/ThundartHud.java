/*
 * Draws a gunner sight for whoever holds the turret-controller seat of a ThundartEntity,
 * CaesarEntity or VbmrMepacEntity. onOverlay listens for the pre-render of the superbwarfare main
 * weapon HUD layer and filters on vehicle type, seat and camera. draw letterboxes a 16:9 frame
 * texture over the screen. It then prints the aim's pitch, yaw and an estimated ballistic range,
 * taken from the vehicle's shoot vector and projectile velocity and gravity.
 */
package com.teldedor.ultimaratio.client;

import com.atsuishio.superbwarfare.client.RenderHelper;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.entity.vehicle.utils.VehicleVecUtils;
import com.atsuishio.superbwarfare.event.ClientEventHandler;
import com.atsuishio.superbwarfare.tools.FormatTool;
import com.mojang.blaze3d.systems.RenderSystem;
import com.teldedor.ultimaratio.entity.CaesarEntity;
import com.teldedor.ultimaratio.entity.ThundartEntity;
import com.teldedor.ultimaratio.entity.VbmrMepacEntity;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

@EventBusSubscriber(modid = "ultimaratio", value = Dist.CLIENT)
public class ThundartHud {

    private static final ResourceLocation FRAME =
            ResourceLocation.fromNamespaceAndPath("ultimaratio", "textures/overlay/gunner.png");

    private static final ResourceLocation SBW_MAIN_WEAPON_HUD =
            ResourceLocation.fromNamespaceAndPath("superbwarfare", "vehicle_main_weapon_hud");

    @SubscribeEvent
    public static void onOverlay(RenderGuiLayerEvent.Pre event) {
        // Reacts only to that one layer and does not cancel it, so this drawing runs before that
        // layer's own.
        if (!SBW_MAIN_WEAPON_HUD.equals(event.getName())) return;

        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || !(player.getVehicle() instanceof VehicleEntity vehicle)) return;
        if (!(vehicle instanceof ThundartEntity
                || vehicle instanceof CaesarEntity
                || vehicle instanceof VbmrMepacEntity)) return;
        // Only the seat that controls the turret sees the sight.
        if (vehicle.getSeatIndex(player) != vehicle.computed().getTurretControllerIndex()) return;
        // In third person the sight appears only while vehicle zoom is on.
        if (mc.options.getCameraType() != CameraType.FIRST_PERSON
                && !ClientEventHandler.zoomVehicle) return;

        draw(vehicle, player, event.getGuiGraphics(), mc,
                event.getPartialTick().getGameTimeDeltaPartialTick(false),
                mc.getWindow().getGuiScaledWidth(),
                mc.getWindow().getGuiScaledHeight());
    }

    private static void draw(VehicleEntity vehicle, Player player, GuiGraphics g,
                             Minecraft mc, float partialTick, int w, int h) {

        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // 16:9 gunner frame, letterboxed with black bars on wider screens.
        float frameW = h * 16f / 9f;
        // Example for a wider screen, w=1000 and h=450: frameW=800 and x=100. The bars span 0..101
        // and 899..1000, each reaching one pixel into the frame edge.
        if (w > frameW) {
            float x = (w - frameW) / 2f;
            g.fill(0, 0, (int) Math.floor(x) + 1, h, 0xFF000000);
            g.fill((int) Math.ceil(x + frameW) - 1, 0, w, h, 0xFF000000);
            RenderSystem.enableBlend();
            RenderHelper.preciseBlit(g, FRAME, x, 0, 10f,
                    0, 0, frameW, h, frameW, h);
        } else {
            // Example for a screen no wider than 16:9, 800x600: frameW is about 1066.7, and the
            // frame is drawn across the full width with an offset of about 133.3.
            RenderHelper.preciseBlit(g, FRAME, 0, 0, 10f,
                    (frameW - w) / 2f, 0, w, h, frameW, h);
        }

        Vec3 shootVec = vehicle.getShootVec(player, partialTick);
        double pitch = VehicleVecUtils.getXRotFromVector(shootVec);
        double yaw = -VehicleVecUtils.getYRotFromVector(shootVec);

        // Ballistic range estimate down to the vehicle's base height.
        double velocity = vehicle.getProjectileVelocity(player);
        double gravity = vehicle.getProjectileGravity(player);
        String range = "---m";
        // Without positive gravity, velocity and pitch, the range stays "---m". The flight time is
        // the later root of h0 + vy0·t − g·t²/2 = 0.
        if (gravity > 0 && velocity > 0 && pitch > 0) {
            double h0 = Math.max(0, vehicle.getShootPos(player, partialTick).y - vehicle.getY());
            double rad = Math.toRadians(pitch);
            double vy0 = velocity * Math.sin(rad);
            // Example: velocity 10, gravity 0.5, pitch 30 and h0 0 give vy0=5 and t=(5+5)/0.5=20.
            // The range is then floor(10·cos30·20) = 173 before formatting.
            double t = (vy0 + Math.sqrt(vy0 * vy0 + 2 * gravity * h0)) / gravity;
            range = FormatTool.format1D(Math.floor(velocity * Math.cos(rad) * t), "m");
        }

        int color = vehicle.getHudColor();
        int x = w / 2 - 90;
        int y = h / 2 - 26;
        g.drawString(mc.font, Component.translatable("tips.superbwarfare.mortar.pitch")
                        .append(Component.literal(FormatTool.format1D(pitch, "°"))),
                x, y, color, false);
        g.drawString(mc.font, Component.translatable("tips.superbwarfare.mortar.yaw")
                        .append(Component.literal(FormatTool.format1D(yaw, "°"))),
                x, y + 10, color, false);
        g.drawString(mc.font, Component.translatable("tips.superbwarfare.mortar.range")
                        .append(Component.literal(range)),
                x, y + 20, color, false);
    }
}

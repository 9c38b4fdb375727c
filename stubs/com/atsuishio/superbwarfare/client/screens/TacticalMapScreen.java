// Stand-in for SuperbWarfare's TacticalMapScreen (host mod): a top-down map centred on the player, one block
// per GUI pixel. Right click selects the vehicle nearest the click (when riding nothing); left click sends
// the ridden vehicle cruising to the point; middle click gives it a 64-block patrol box there.
package com.atsuishio.superbwarfare.client.screens;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class TacticalMapScreen extends Screen {
    private final List<VehicleEntity> selectedVehicles = new ArrayList<>();
    /** The vehicle given the last cruise order, its point, and its patrol box (null: none). */
    @Nullable
    public Entity cruiseVehicle;
    @Nullable
    public Vec3 cruiseTarget;
    @Nullable
    public AABB cruiseBox;

    public TacticalMapScreen() {
        super(Component.translatable("screen.superbwarfare.tactical_map"));
    }

    private List<VehicleEntity> getSelectedVehicles() {
        return selectedVehicles;
    }

    /** The world point under the GUI position, at the player's height. */
    private Vec3 toWorld(LocalPlayer player, double mouseX, double mouseY) {
        return new Vec3(player.getX() + mouseX - width / 2.0, player.getY(), player.getZ() + mouseY - height / 2.0);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return false;
        Vec3 point = toWorld(player, mouseX, mouseY);
        if (button == 0) {
            Entity vehicle = player.getVehicle();
            if (vehicle == null) return false;
            cruiseVehicle = vehicle;
            cruiseTarget = point;
            cruiseBox = null;
            return true;
        }
        if (button == 1) {
            if (player.getVehicle() != null) return false;
            selectedVehicles.clear();
            player.level().getEntitiesOfClass(VehicleEntity.class, new AABB(point, point).inflate(8, 512, 8)).stream()
                    .min(Comparator.comparingDouble(v -> v.position().subtract(point).horizontalDistanceSqr()))
                    .ifPresent(selectedVehicles::add);
            return true;
        }
        if (button == 2) {
            Entity vehicle = player.getVehicle();
            if (vehicle == null) return false;
            cruiseVehicle = vehicle;
            cruiseTarget = null;
            cruiseBox = new AABB(point, point).inflate(32, 0, 32);
            return true;
        }
        return false;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        // the player's view cone
        drawFilledSector(graphics, width / 2.0F, height / 2.0F, 20, player.getYRot() - 45, 90);
    }

    /** A filled circular sector around (cx, cy), from startDeg over sweepDeg; drawing is dropped. */
    private void drawFilledSector(GuiGraphics graphics, float cx, float cy, float radius, float startDeg, float sweepDeg) {
    }
}

// Stand-in for SuperbWarfare's HelicopterHud (host mod): the HUD of a ridden helicopter. The stand-in only
// names the view it draws (kept in the GUI's text list): zoom, first person or third person.
package com.atsuishio.superbwarfare.client.overlay.weapon;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.event.ClientEventHandler;

import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class HelicopterHud {
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !(mc.player.getVehicle() instanceof VehicleEntity vehicle)) return;
        String view;
        if (ClientEventHandler.zoomVehicle) {
            view = "zoom";
        } else if (mc.options.getCameraType() == CameraType.FIRST_PERSON) {
            view = "first_person";
        } else {
            view = "third_person";
        }
        graphics.drawString(mc.font, Component.literal(view), 0, 0, vehicle.getHudColor(), false);
    }
}

package com.teldedor.ultimaratio.client.screen;

import com.teldedor.ultimaratio.network.GcsListMessage;
import com.teldedor.ultimaratio.network.GcsRefreshMessage;
import com.teldedor.ultimaratio.network.GcsSelectMessage;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Ground control station: one button per drone, in the order the server sent them, and a refresh
 * button. Picking and refreshing are answered by the server.
 */
public class GcsScreen extends Screen {

    private final BlockPos pos;
    private final List<GcsListMessage.Entry> drones;

    private GcsScreen(BlockPos pos, List<GcsListMessage.Entry> drones) {
        super(Component.translatable("gui.ultimaratio.gcs"));
        this.pos = pos;
        this.drones = drones;
    }

    /** Opens the list, replacing an older one after a refresh. */
    public static void open(BlockPos pos, List<GcsListMessage.Entry> drones) {
        Minecraft.getInstance().setScreen(new GcsScreen(pos, drones));
    }

    public List<GcsListMessage.Entry> drones() {
        return drones;
    }

    @Override
    protected void init() {
        int x = this.width / 2 - 100;
        for (int i = 0; i < drones.size(); i++) {
            GcsListMessage.Entry drone = drones.get(i);
            this.addRenderableWidget(Button.builder(
                    Component.literal(drone.name() + "  " + drone.distance() + " m"), b -> pick(drone))
                    .bounds(x, 40 + 22 * i, 200, 20).build());
        }
        this.addRenderableWidget(Button.builder(Component.translatable("gui.ultimaratio.gcs.refresh"), b -> refresh())
                .bounds(x, this.height - 30, 200, 20).build());
    }

    /** Links the drone; the server starts piloting, so the list closes. */
    public void pick(GcsListMessage.Entry drone) {
        PacketDistributor.sendToServer(new GcsSelectMessage(pos, drone.drone()));
        this.onClose();
    }

    /** Asks for a fresh list, which comes back as a new screen. */
    public void refresh() {
        PacketDistributor.sendToServer(new GcsRefreshMessage(pos));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 15, 0xFFFFFF);
        if (drones.isEmpty())
            graphics.drawCenteredString(this.font, Component.translatable("gui.ultimaratio.gcs.none"), this.width / 2, 45, 0xAAAAAA);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}

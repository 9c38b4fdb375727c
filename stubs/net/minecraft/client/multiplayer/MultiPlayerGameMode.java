// Stand-in for Minecraft's MultiPlayerGameMode (host game): client actions the server carries out.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The host sends this to the server; here the server player's open menu handles it at once. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        MinecraftServer server = minecraft.getSingleplayerServer();
        if (server == null || minecraft.player == null) return;
        ServerPlayer player = server.getPlayerList().getPlayer(minecraft.player.getUUID());
        if (player != null && player.containerMenu != null && player.containerMenu.containerId == containerId) {
            player.containerMenu.clickMenuButton(player, buttonId);
        }
    }
}

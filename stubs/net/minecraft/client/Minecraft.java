// Stand-in for Minecraft's Minecraft client (host game): a settable singleton holding the client-side world.
package net.minecraft.client;

import java.util.Optional;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Whoever starts the world (the start example, a test) sets {@link #player}, {@link #level}, the
 * integrated server and the resource manager. A new Minecraft becomes the instance.
 */
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final Font font = new Font();
    private final Window window = new Window();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    /** No resource packs unless whoever starts the client sets one. */
    public ResourceManager resourceManager = location -> Optional.empty();
    public MinecraftServer singleplayerServer;

    public Minecraft() {
        instance = this;
    }

    /** The current client; one is made on first use when nobody set it up. */
    public static Minecraft getInstance() {
        if (instance == null) new Minecraft();
        return instance;
    }

    /** Replaces the singleton (null clears it, so the next getInstance makes a fresh one). */
    public static void setInstance(Minecraft minecraft) {
        instance = minecraft;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public Window getWindow() {
        return window;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }
}

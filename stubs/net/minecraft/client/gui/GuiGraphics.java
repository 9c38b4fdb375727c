// Stand-in for Minecraft's GuiGraphics (host game): fills and blits are dropped; drawn text is kept for checks.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final int guiWidth;
    private final int guiHeight;
    /** Every string drawn, in order. */
    public final List<String> texts = new ArrayList<>();

    public GuiGraphics(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public PoseStack pose() {
        return pose;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
    }

    public void blit(ResourceLocation texture, int x, int y, int uOffset, int vOffset, int width, int height) {
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        texts.add(text.getString());
        // Returns the start x, where the host returns the x at which the drawn text ends.
        return x;
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        texts.add(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        texts.add(text.getString());
    }
}

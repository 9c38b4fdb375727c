package com.teldedor.ultimaratio.client.screen;

import com.teldedor.ultimaratio.inventory.Vsr700Menu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Gear panel of the VSR-700 and the MQ-9: the panel, then one slot frame per cell of the menu.
 */
public class Vsr700Screen<T extends Vsr700Menu> extends AbstractContainerScreen<T> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ultimaratio", "textures/gui/vsr700.png");

    public Vsr700Screen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Chest layout: the player inventory sits below the vehicle rows.
        this.imageHeight = 114 + menu.getRows() * 18;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
        // The menus centre their cells on x 80, 18 px apart (80 for one, 53 to 107 for four).
        int cells = this.menu.cells();
        for (int i = 0; i < cells; i++) {
            graphics.blit(TEXTURE, this.leftPos + 79 - 9 * (cells - 1) + 18 * i, this.topPos + 17,
                    this.imageWidth, 0, 18, 18);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        this.renderTooltip(graphics, mouseX, mouseY);
    }
}

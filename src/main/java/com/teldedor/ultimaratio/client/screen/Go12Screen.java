/*
 * Draws the GO12 container panel from one texture, sized to the menu's row count, with a button
 * that sends button id 0 to the server-side menu. The player's inventory label is placed from the
 * panel height, as in a chest layout.
 */
package com.teldedor.ultimaratio.client.screen;

import com.teldedor.ultimaratio.inventory.Go12Menu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * GO12 panel: the battery slot and the on/off button.
 */
public class Go12Screen extends AbstractContainerScreen<Go12Menu> {

    /**
     * One texture is shared by every GO12 panel.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ultimaratio", "textures/gui/go12.png");

    public Go12Screen(Go12Menu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // 114 px plus 18 per menu row; for example, 1 row gives a height of 132 and puts the
        // inventory label at 38.
        this.imageHeight = 114 + menu.getRows() * 18;
        // Stays 94 px above the bottom edge, just over the player inventory, whatever the row
        // count.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void init() {
        super.init();
        // The button is added after super.init() has set leftPos and topPos; it sits 30 px in from
        // the left, one pixel above Go12Menu.SLOT_Y, and is 60 by 20.
        this.addRenderableWidget(Button.builder(Component.translatable("gui.ultimaratio.go12.toggle"), b -> toggle())
                .bounds(this.leftPos + 30, this.topPos + Go12Menu.SLOT_Y - 1, 60, 20).build());
    }

    /** Sends button 0 to the server's menu, which switches the radar on or off. */
    public void toggle() {
        // Tagged with this menu's containerId, so the click is meant for the menu that is open
        // now.
        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 0);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Draws the panel from the texture's top-left corner at the size set in the constructor.
        graphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Called after super.render so that the tooltip of the hovered slot is drawn over the
        // panel and its slots.
        this.renderTooltip(graphics, mouseX, mouseY);
    }
}

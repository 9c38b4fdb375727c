// Stand-in for Minecraft's MenuScreens (host game): only the screen factory type.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MenuScreens {
    /**
     * The host also bounds U by MenuAccess<T>; that bound is left out here because javac cannot then
     * type the implicitly typed lambdas this mod registers.
     */
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}

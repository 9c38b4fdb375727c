/*
 * Builds the container screen for a deployed Go12Entity. The superclass finds the vehicle by
 * entity id and lays out the player inventory. This menu adds one vehicle slot and treats button 0
 * as a radar toggle.
 */
package com.teldedor.ultimaratio.inventory;

import com.atsuishio.superbwarfare.inventory.menu.AbstractVehicleContainerMenu;
import com.teldedor.ultimaratio.entity.Go12Entity;
import com.teldedor.ultimaratio.init.ModMenus;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;

import org.jetbrains.annotations.NotNull;

public class Go12Menu extends AbstractVehicleContainerMenu {

    /**
     * Menu pixel coordinates of the single vehicle slot. They are public, so other code can refer
     * to the same position.
     */
    public static final int SLOT_X = 116;
    public static final int SLOT_Y = 54;

    public Go12Menu(int id, Inventory inventory, int entityId) {
        super((MenuType) ModMenus.GO12.get(), id, inventory, entityId);
    }

    @Override
    public int getRows() {
        return 3;
    }

    @Override
    public void addVehicleInventory() {
        // Exposes index 0 of the vehicle's container. It is the only vehicle slot this menu adds.
        this.addSlot(new VehicleSlot(this.getVehicle(), 0, SLOT_X, SLOT_Y));
    }

    /**
     * Button 0 toggles the radar.
     */
    @Override
    public boolean clickMenuButton(@NotNull Player player, int id) {
        // Any other button id, or a vehicle that is not a Go12Entity, returns false, so the click
        // counts as unhandled.
        if (id == 0 && this.getVehicle() instanceof Go12Entity radar) {
            radar.toggle(player);
            return true;
        }
        return false;
    }

}

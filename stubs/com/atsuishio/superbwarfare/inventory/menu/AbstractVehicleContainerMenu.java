// Stand-in for SuperbWarfare's AbstractVehicleContainerMenu (host mod): a menu over a vehicle's container;
// subclasses add the vehicle's slots.
package com.atsuishio.superbwarfare.inventory.menu;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractVehicleContainerMenu extends AbstractContainerMenu {
    @Nullable
    private final VehicleEntity vehicle;

    protected AbstractVehicleContainerMenu(MenuType<?> type, int id, Inventory inventory, int entityId) {
        super(type, id);
        this.vehicle = inventory.player.level().getEntity(entityId) instanceof VehicleEntity v ? v : null;
        if (vehicle != null) addVehicleInventory();
    }

    /** The vehicle whose container this shows (null when it is gone). */
    @Nullable
    public VehicleEntity getVehicle() {
        return vehicle;
    }

    /** Rows of vehicle slots the screen shows. */
    public abstract int getRows();

    /** Adds the vehicle's slots. */
    public abstract void addVehicleInventory();

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    /** Open while the vehicle is alive and within 8 blocks. */
    @Override
    public boolean stillValid(Player player) {
        return vehicle != null && vehicle.isAlive() && player.distanceToSqr(vehicle) <= 64.0;
    }

    /** A slot of the vehicle's container; it takes what the vehicle accepts there. */
    public static class VehicleSlot extends Slot {
        private final VehicleEntity vehicle;

        public VehicleSlot(VehicleEntity vehicle, int index, int x, int y) {
            super(vehicle, index, x, y);
            this.vehicle = vehicle;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return vehicle.canPlaceItem(getContainerSlot(), stack);
        }
    }
}

package com.teldedor.ultimaratio.inventory;

import com.teldedor.ultimaratio.init.ModMenus;

import net.minecraft.world.entity.player.Inventory;

/**
 * MQ-9 gear panel: the VSR-700 gear panel with a row of four vehicle slots.
 */
public class Mq9Menu extends Vsr700Menu {

    public Mq9Menu(int id, Inventory inventory, int entityId) {
        super(ModMenus.MQ9.get(), id, inventory, entityId);
    }

    @Override
    public int cells() {
        return 4;
    }

    @Override
    public void addVehicleInventory() {
        // The slot count follows cells(), so the vehicle slot indices run from 0 to 3.
        for (int i = 0; i < this.cells(); i++) {
            // Slots sit 18 pixels apart from x 53, landing at 53, 71, 89 and 107 on row y 18.
            this.addSlot(new VehicleSlot(this.getVehicle(), i, 53 + 18 * i, 18));
        }
    }
}

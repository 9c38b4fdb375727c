package com.teldedor.ultimaratio.inventory;

import com.atsuishio.superbwarfare.inventory.menu.AbstractVehicleContainerMenu;
import com.teldedor.ultimaratio.init.ModMenus;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

/**
 * Gear panel of the VSR-700.
 */
public class Vsr700Menu extends AbstractVehicleContainerMenu {

    public Vsr700Menu(int id, Inventory inventory, int entityId) {
        this(ModMenus.VSR700.get(), id, inventory, entityId);
    }

    /** Lets subclasses such as {@link Mq9Menu} supply their own menu type. */
    protected Vsr700Menu(MenuType<?> type, int id, Inventory inventory, int entityId) {
        // The raw cast lets a subclass pass its own menu type whatever its type argument.
        super((MenuType) type, id, inventory, entityId);
    }

    /** Number of vehicle slots in the gear row (overridden by {@link Mq9Menu}). */
    public int cells() {
        return 1;
    }

    @Override
    public int getRows() {
        // The vehicle inventory takes a single row.
        return 1;
    }

    @Override
    public void addVehicleInventory() {
        // A single slot, index 0, which matches cells() returning 1; a subclass that raises
        // cells() must also override this method to add the extra slots.
        this.addSlot(new VehicleSlot(this.getVehicle(), 0, 80, 18));
    }
}

// Stand-in for SuperbWarfare's FuMO25Menu (host mod): the radar menu over its block entity's data
// (keys: 0 energy, 1 mode ordinal, 2 powered, 3 sweep tick). Button n switches to mode n.
package com.atsuishio.superbwarfare.inventory.menu;

import com.atsuishio.superbwarfare.block.entity.FuMO25BlockEntity;
import com.atsuishio.superbwarfare.network.dataslot.ContainerEnergyData;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;

/**
 * Reads radar state by index from the container data; an in-range button id sets the mode, and
 * stillValid returns true regardless of player distance.
 */
public class FuMO25Menu extends AbstractContainerMenu {
    private final ContainerEnergyData data;

    public FuMO25Menu(int id, Inventory inventory, ContainerLevelAccess access, ContainerEnergyData data) {
        super(null, id);
        this.data = data;
    }

    public long getEnergy() {
        return data.get(0);
    }

    public FuMO25BlockEntity.FuncType getFuncType() {
        return FuMO25BlockEntity.FuncType.values()[(int) data.get(1)];
    }

    public boolean isPowered() {
        return data.get(2) == 1L;
    }

    public int getTick() {
        return (int) data.get(3);
    }

    public void setFuncType(FuMO25BlockEntity.FuncType type) {
        data.set(1, type.ordinal());
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id >= FuMO25BlockEntity.FuncType.values().length) return false;
        setFuncType(FuMO25BlockEntity.FuncType.values()[id]);
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}

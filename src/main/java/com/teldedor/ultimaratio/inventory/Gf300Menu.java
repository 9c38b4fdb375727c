package com.teldedor.ultimaratio.inventory;

import com.atsuishio.superbwarfare.inventory.menu.FuMO25Menu;
import com.atsuishio.superbwarfare.network.dataslot.ContainerEnergyData;
import com.teldedor.ultimaratio.block.Gf300Block;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.phys.Vec3;

/**
 * The host's FuMO25 radar menu (its type and screen) over a GF300, GM400 or Giraffe 1X: the block
 * entity's data slots already speak the FuMO25's keys and modes.
 */
public class Gf300Menu extends FuMO25Menu {

    private final ContainerLevelAccess access;

    public Gf300Menu(int id, Inventory inventory, ContainerLevelAccess access, ContainerEnergyData data) {
        super(id, inventory, access, data);
        this.access = access;
    }

    /** Open while the radar stands and the player is within 10 blocks of its controller
     *  (reach to the farthest cell of the largest radar). */
    @Override
    public boolean stillValid(Player player) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).getBlock() instanceof Gf300Block
                && player.distanceToSqr(Vec3.atCenterOf(pos)) <= 100.0, true);
    }
}

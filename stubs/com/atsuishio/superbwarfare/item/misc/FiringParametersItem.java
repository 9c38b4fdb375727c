// Stand-in for SuperbWarfare's FiringParametersItem (host mod): an item holding an artillery target.
package com.atsuishio.superbwarfare.item.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;

public class FiringParametersItem extends Item {
    /** Target block, spread radius and whether the low (depressed) arc is used. */
    public record Parameters(BlockPos pos, int radius, boolean isDepressed) {
    }

    public FiringParametersItem() {
        super(new Properties().stacksTo(1));
    }
}

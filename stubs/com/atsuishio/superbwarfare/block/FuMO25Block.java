// Stand-in for SuperbWarfare's FuMO25Block (host mod): the FuMO25 radar block; the mod reuses its POWERED property.
package com.atsuishio.superbwarfare.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class FuMO25Block {
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");
}

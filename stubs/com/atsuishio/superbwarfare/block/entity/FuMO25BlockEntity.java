// Stand-in for SuperbWarfare's FuMO25BlockEntity (host mod): the FuMO25 radar; the mod reuses its modes.
package com.atsuishio.superbwarfare.block.entity;

public class FuMO25BlockEntity {
    /** Radar modes, in the order the menu shows them. */
    public enum FuncType {
        NORMAL,
        /** Longer range, slower sweep. */
        WIDER,
        /** Makes nearby living things glow. */
        GLOW
    }
}

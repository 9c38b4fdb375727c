// Stand-in for Minecraft's Fluids (host game): no fluid, and water (in the water tag).
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public class Fluids {
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid WATER = new Fluid(FluidTags.WATER);
}

// Stand-in for Minecraft's TooltipFlag (host game): only the members this mod calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** The flag of a plain (non-advanced) tooltip, as tests pass it. */
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}

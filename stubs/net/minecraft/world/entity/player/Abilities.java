// Stand-in for Minecraft's Abilities (host game): the player's flags the mod reads.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
}

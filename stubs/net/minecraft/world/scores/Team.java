// Stand-in for Minecraft's Team (host game).
package net.minecraft.world.scores;

public abstract class Team {
    public abstract String getName();

    /** Allied when it is the same team. */
    public boolean isAlliedTo(Team other) {
        return other != null && this == other;
    }
}

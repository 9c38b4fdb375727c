// Stand-in for Minecraft's DeltaTracker (host game): the partial tick of the frame being drawn.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    /** A tracker that always answers the same partial tick. */
    static DeltaTracker of(float partialTick) {
        return runsNormally -> partialTick;
    }
}

// Stand-in for SuperbWarfare's ParticleTool (host mod): sends particles to the clients; here each call
// is recorded once on the level (count and spread in place of the motion).
package com.atsuishio.superbwarfare.tools;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;

public class ParticleTool {
    public static void sendParticle(ServerLevel level, ParticleOptions particle, double x, double y, double z,
                                    int count, double xOffset, double yOffset, double zOffset, double speed,
                                    boolean force) {
        level.addAlwaysVisibleParticle(particle, force, x, y, z, xOffset, yOffset, zOffset);
    }
}

// Stand-in for Minecraft's ParticleOptions (host game): a particle to spawn, with its options.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}

// Stand-in for SuperbWarfare's CustomCloudOption (host mod): a cloud particle with colour, life and size.
package com.atsuishio.superbwarfare.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public record CustomCloudOption(float red, float green, float blue, int lifetime, float size, float gravity,
                                boolean collision, boolean fade) implements ParticleOptions {
    @Override
    public ParticleType<?> getType() {
        return null;
    }
}

// Stand-in for Minecraft's SimpleParticleType (host game): a particle without options. The name is
// kept here (the host finds it in its registry) so recorded particles read plainly.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final String name;

    SimpleParticleType(String name) {
        this.name = name;
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }

    @Override
    public String toString() {
        return name;
    }
}

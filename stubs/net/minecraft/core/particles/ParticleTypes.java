// Stand-in for Minecraft's ParticleTypes: the particle kinds that this project sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType END_ROD = new SimpleParticleType("minecraft:end_rod");

    public record SimpleParticleType(String id) {
    }
}

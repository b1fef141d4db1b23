// Stand-in for Minecraft's ServerLevel: a level on the server that keeps the particles it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<SentParticles> sentParticles = new ArrayList<>();

    /**
     * Returns count, unlike Minecraft, which counts the players it reached.
     */
    public int sendParticles(ParticleTypes.SimpleParticleType type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count));
        return count;
    }

    /** Advances the game time by one tick; the server calls it. */
    public void tickTime() {
        gameTime++;
    }

    public record SentParticles(ParticleTypes.SimpleParticleType type, double x, double y, double z, int count) {
    }
}

// Stand-in for Minecraft's server: its levels, its start, and ticks that run Sable's physics step.
package net.minecraft.server;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    public static final double TICK_SECONDS = 1.0 / 20.0;

    private final List<ServerLevel> levels = new ArrayList<>(List.of(new ServerLevel()));

    public ServerLevel overworld() {
        return levels.get(0);
    }

    public void start() {
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    /** One tick: a physics step and one game-time tick per level, then ServerTickEvent.Post. */
    public void tick() {
        for (ServerLevel level : levels) {
            SubLevelContainer.getContainer(level).physicsSystem().step(TICK_SECONDS);
            level.tickTime();
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }
}

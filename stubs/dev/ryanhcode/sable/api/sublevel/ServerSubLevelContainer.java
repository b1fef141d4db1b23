// Stand-in for Sable's ServerSubLevelContainer: a server level's sub-levels, their plots and physics.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.api.physics.SubLevelPhysicsSystem;
import dev.ryanhcode.sable.sublevel.Plot;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class ServerSubLevelContainer extends SubLevelContainer {
    private static final int PLOT_ORIGIN = 20_000_000;

    private final List<ServerSubLevel> subLevels = new ArrayList<>();
    private final SubLevelPhysicsSystem physicsSystem = new SubLevelPhysicsSystem(this);
    private int plotsAllocated;

    public SubLevelPhysicsSystem physicsSystem() {
        return physicsSystem;
    }

    @Override
    public List<ServerSubLevel> getAllSubLevels() {
        return List.copyOf(subLevels);
    }

    public Plot allocatePlot() {
        return new Plot(new BlockPos(PLOT_ORIGIN + plotsAllocated++ * 2 * Plot.HALF_SIZE, 64, PLOT_ORIGIN));
    }

    public void add(ServerSubLevel subLevel) {
        subLevels.add(subLevel);
    }

    public void removeSubLevel(ServerSubLevel subLevel) {
        subLevels.remove(subLevel);
        subLevel.markRemoved();
    }
}

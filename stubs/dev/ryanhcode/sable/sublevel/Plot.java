// Stand-in for Sable's plot: the region of the level, far from ordinary blocks, that holds a sub-level's blocks.
package dev.ryanhcode.sable.sublevel;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class Plot {
    public static final int HALF_SIZE = 8192;

    private final BlockPos center;
    private final Set<BlockPos> blocks = new HashSet<>();

    public Plot(BlockPos center) {
        this.center = center;
    }

    public BlockPos getCenterBlock() {
        return center;
    }

    /** The plot positions of the sub-level's blocks. */
    public Set<BlockPos> getBlocks() {
        return blocks;
    }

    public boolean contains(Vec3 pos) {
        return Math.abs(pos.x - center.getX()) <= HALF_SIZE && Math.abs(pos.y - center.getY()) <= HALF_SIZE
                && Math.abs(pos.z - center.getZ()) <= HALF_SIZE;
    }
}

// Stand-in for Sable's assembly: moves world blocks into a new sub-level's plot, keeping them where they were.
package dev.ryanhcode.sable.api;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.sublevel.Plot;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.joml.Vector3d;

public final class SubLevelAssemblyHelper {

    /** The anchor block goes to the plot's center block and the others keep their offsets to it. */
    public static ServerSubLevel assembleBlocks(ServerLevel level, BlockPos anchor, Collection<BlockPos> blocks,
                                                BoundingBox3i bounds) {
        ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        Plot plot = container.allocatePlot();
        BlockPos center = plot.getCenterBlock();
        for (BlockPos pos : blocks) {
            BlockPos plotPos = center.offset(pos.subtract(anchor));
            level.setBlockAndUpdate(plotPos, level.getBlockState(pos));
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            plot.getBlocks().add(plotPos);
        }
        ServerSubLevel subLevel = new ServerSubLevel(plot);
        Vector3d centerOfMass = new Vector3d(subLevel.getMassTracker().getCenterOfMass());
        subLevel.logicalPose().rotationPoint().set(centerOfMass);
        subLevel.logicalPose().position().set(centerOfMass).add(anchor.getX() - center.getX(),
                anchor.getY() - center.getY(), anchor.getZ() - center.getZ());
        container.add(subLevel);
        return subLevel;
    }
}

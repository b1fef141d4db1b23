// Stand-in for Create Simulated's disassembly: each plot block goes to goal + (plotPos - subLevelAnchor),
// then the sub-level is removed.
package dev.simulated_team.simulated.util;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

public final class SimAssemblyHelper {

    public static void disassembleSubLevel(ServerLevel level, SubLevel subLevel, BlockPos subLevelAnchor, BlockPos goal,
                                           Rotation rotation, boolean flag) {
        for (BlockPos plotPos : subLevel.getPlot().getBlocks()) {
            BlockState state = level.getBlockState(plotPos);
            level.setBlockAndUpdate(plotPos, Blocks.AIR.defaultBlockState());
            level.setBlockAndUpdate(goal.offset(plotPos.subtract(subLevelAnchor)), state);
        }
        subLevel.getPlot().getBlocks().clear();
        if (subLevel instanceof ServerSubLevel serverSubLevel) {
            SubLevelContainer.getContainer(level).removeSubLevel(serverSubLevel);
        }
    }
}

// Stand-in for Create's BlockMovementChecks: answers from the block's own properties.
package com.simibubi.create.api.contraption;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockMovementChecks {

    /**
     * Create also runs registered checks; this stub reads only block properties.
     */
    public static boolean isBrittle(BlockState state) {
        return state.getBlock().properties.brittle;
    }

    public static boolean isNotSupportive(BlockState state, Direction facing) {
        return state.getBlock().properties.notSupportive.contains(facing);
    }
}

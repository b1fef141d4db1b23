// Stand-in for Minecraft's BlockState: a placed block, answering from its block's properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.PushReaction;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        // Reads tags from the block's properties; the game takes them from the block's registry
        // holder, bound from loaded data.
        return block.properties.tags.contains(tag);
    }

    public boolean isAir() {
        return block.properties.air;
    }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return block.properties.destroySpeed;
    }

    public PushReaction getPistonPushReaction() {
        return block.properties.pushReaction;
    }

    public FluidState getFluidState() {
        return new FluidState(!block.properties.fluid);
    }
}

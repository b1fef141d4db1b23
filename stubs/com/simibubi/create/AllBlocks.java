// Stand-in for Create's AllBlocks: the Create blocks this project names.
package com.simibubi.create;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

public final class AllBlocks {
    private static final Block COGWHEEL_BLOCK = Block.register("create", "cogwheel", Block.Properties.of());
    public static final Supplier<Block> COGWHEEL = () -> COGWHEEL_BLOCK;
}

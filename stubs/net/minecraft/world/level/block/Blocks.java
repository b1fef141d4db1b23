// Stand-in for Minecraft's Blocks: the blocks this project names and the few its tests place.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.PushReaction;

/**
 * Holds only six blocks; the game's Blocks lists every vanilla block.
 */
public final class Blocks {
    public static final Block AIR = register("air", Block.Properties.of().air().strength(0));
    public static final Block STONE = register("stone", Block.Properties.of());
    public static final Block BEDROCK = register("bedrock", Block.Properties.of().strength(-1));
    public static final Block OBSIDIAN = register("obsidian", Block.Properties.of().strength(50).pushReaction(PushReaction.BLOCK));
    public static final Block SLIME_BLOCK = register("slime_block", Block.Properties.of().strength(0));
    public static final Block HONEY_BLOCK = register("honey_block", Block.Properties.of().strength(0));

    private static Block register(String path, Block.Properties properties) {
        return Block.register("minecraft", path, properties);
    }
}

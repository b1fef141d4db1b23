// Stand-in for Create Simulated's tags: blocks that must never be assembled.
package dev.simulated_team.simulated.index;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class SimTags {
    public static final class Blocks {
        public static final TagKey<Block> NON_MOVABLE = TagKey.create(Registries.BLOCK,
                ResourceLocation.fromNamespaceAndPath("simulated", "non_movable"));
    }
}

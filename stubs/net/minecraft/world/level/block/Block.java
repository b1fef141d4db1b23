// Stand-in for Minecraft's Block: a block kind with its own properties and its item.
package net.minecraft.world.level.block;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

public class Block implements ItemLike {
    public final Properties properties;
    private final BlockState defaultState = new BlockState(this);
    private Item item;

    public Block(Properties properties) {
        this.properties = properties;
    }

    /** Registers the block and an item of the same id. */
    public static Block register(String namespace, String path, Properties properties) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        Block block = Registry.register(BuiltInRegistries.BLOCK, id, new Block(properties));
        // Also registers an item under the same id; in the game, a block and its item are
        // registered separately.
        block.item = Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
        return block;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public Item asItem() {
        // Gives null for a block made with the constructor instead of register; the game gives
        // Items.AIR for a block with no item.
        return item;
    }

    public static class Properties {
        public float destroySpeed = 1.5f;
        public PushReaction pushReaction = PushReaction.NORMAL;
        public boolean air, brittle, fluid;
        public final Set<Direction> notSupportive = EnumSet.noneOf(Direction.class);
        public final Set<TagKey<Block>> tags = new HashSet<>();

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float destroySpeed) {
            this.destroySpeed = destroySpeed;
            return this;
        }

        public Properties pushReaction(PushReaction pushReaction) {
            this.pushReaction = pushReaction;
            return this;
        }

        public Properties air() {
            this.air = true;
            return this;
        }

    }
}

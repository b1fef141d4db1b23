// Stand-in for Minecraft's Item: a registered item kind.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {

    /**
     * Ignores its properties; the game's Item reads its components and stack size from them.
     */
    public Item(Properties properties) {
    }

    public static Item register(String namespace, String path) {
        return net.minecraft.core.Registry.register(BuiltInRegistries.ITEM,
                ResourceLocation.fromNamespaceAndPath(namespace, path), new Item(new Properties()));
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
    }
}

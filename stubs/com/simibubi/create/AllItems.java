// Stand-in for Create's AllItems: the Create items this project names, as item-likes.
package com.simibubi.create;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class AllItems {
    public static final Entry SHADOW_STEEL = new Entry(Item.register("create", "shadow_steel"));
    public static final Entry REFINED_RADIANCE = new Entry(Item.register("create", "refined_radiance"));
    public static final Entry CHROMATIC_COMPOUND = new Entry(Item.register("create", "chromatic_compound"));

    public record Entry(Item get) implements ItemLike, Supplier<Item> {
        @Override
        public Item asItem() {
            return get;
        }
    }
}

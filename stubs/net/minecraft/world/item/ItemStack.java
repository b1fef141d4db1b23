// Stand-in for Minecraft's ItemStack: an item with its own data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    private final Item item;
    private final Map<String, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) {
        this.item = item.asItem();
    }

    public Item getItem() {
        return item;
    }

    public void set(String component, Object value) {
        components.put(component, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String component) {
        return (T) components.get(component);
    }

    @Override
    public String toString() {
        // Always prints a count of one because this stub keeps no count; the game's ItemStack
        // keeps a count and prints it.
        return "1 " + item;
    }
}

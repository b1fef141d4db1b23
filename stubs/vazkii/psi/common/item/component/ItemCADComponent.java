// Stand-in for Psi's ItemCADComponent: a CAD part whose stats are bound to its item.
package vazkii.psi.common.item.component;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import vazkii.psi.api.cad.EnumCADStat;

public abstract class ItemCADComponent extends Item {
    private static final Map<Item, Map<EnumCADStat, Integer>> STATS = new HashMap<>();

    protected ItemCADComponent(Properties properties) {
        super(properties);
    }

    public static void addStatToStack(Item item, EnumCADStat stat, int value) {
        STATS.computeIfAbsent(item, i -> new EnumMap<>(EnumCADStat.class)).put(stat, value);
    }

    public int getCADStatValue(ItemStack stack, EnumCADStat stat) {
        return STATS.getOrDefault(stack.getItem(), Map.of()).getOrDefault(stat, 0);
    }
}

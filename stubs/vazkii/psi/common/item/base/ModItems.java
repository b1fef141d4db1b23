// Stand-in for Psi's ModItems: the Psi items this project names.
package vazkii.psi.common.item.base;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import vazkii.psi.common.item.ItemCAD;

public final class ModItems {
    public static final Item cad = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("psi", "cad"), new ItemCAD(new Item.Properties()));
    private static final Item EBONY_PSIMETAL = Item.register("psi", "ebony_psimetal");
    private static final Item IVORY_PSIMETAL = Item.register("psi", "ivory_psimetal");
    public static final Supplier<Item> ebonyPsimetal = () -> EBONY_PSIMETAL;
    public static final Supplier<Item> ivoryPsimetal = () -> IVORY_PSIMETAL;
}

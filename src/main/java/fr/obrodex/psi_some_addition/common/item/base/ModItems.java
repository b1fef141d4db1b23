/*
 * Declares the addon's deferred item register and four item holders for CAD parts. The assembly
 * uses the custom subclass; the core, battery and socket use Psi's own classes. A holder's
 * supplier runs only when registration happens, so get() on any holder must wait until ITEMS has
 * been registered.
 */
package fr.obrodex.psi_some_addition.common.item.base;

import fr.obrodex.psi_some_addition.common.item.component.ModItemCADAssembly;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import vazkii.psi.common.item.component.ItemCADBattery;
import vazkii.psi.common.item.component.ItemCADCore;
import vazkii.psi.common.item.component.ItemCADSocket;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "psi_some_addition");


    /**
     * Registered directly instead of through registerItem because the constructor also needs a
     * model name; ModItemCADAssembly turns that name into item/cad_enhanced.
     */
    public static final DeferredHolder<Item, ModItemCADAssembly> cadAssemblyExample = ITEMS.register("cad_assembly_enhanced", () ->
            new ModItemCADAssembly(ModItems.defaultBuilder(), "cad_enhanced"));
    public static final DeferredHolder<Item, ItemCADCore> cadCoreExample = registerItem("cad_core_example", ItemCADCore::new);
    public static final DeferredHolder<Item, ItemCADBattery> cadBatteryExample = registerItem("cad_battery_example", ItemCADBattery::new);
    public static final DeferredHolder<Item, ItemCADSocket> cadSocketExample = registerItem("cad_socket_example", ItemCADSocket::new);


    private static <T extends Item> DeferredHolder<Item, T> registerItem(String name, Function<Item.Properties, T> factory) {
        return ITEMS.register(name, () -> factory.apply(defaultBuilder()));
    }

    /**
     * Returns a new Properties on each call, so no two items share one mutable builder.
     */
    public static Item.Properties defaultBuilder() {
        return new Item.Properties();
    }

}

/*
 * CAD assembly whose model location always comes from the addon's namespace and the model name
 * passed in at construction. For example, cad_enhanced resolves to
 * psi_some_addition:item/cad_enhanced, and neither stack argument changes the result.
 */
package fr.obrodex.psi_some_addition.common.item.component;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import vazkii.psi.common.item.component.ItemCADAssembly;

public class ModItemCADAssembly extends ItemCADAssembly {

    private final String model;

    public ModItemCADAssembly(Item.Properties props, String model) {
        super(props, model);
        this.model = model;
    }

    @Override
    public ResourceLocation getCADModel(ItemStack stack, ItemStack cad) {
        return ResourceLocation.fromNamespaceAndPath("psi_some_addition",
                "item/" + model);
    }
}

// Stand-in for Psi's ItemCADAssembly: the CAD component that gives the CAD its model.
package vazkii.psi.common.item.component;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ItemCADAssembly extends ItemCADComponent {
    private final String model;

    public ItemCADAssembly(Properties properties, String model) {
        super(properties);
        this.model = model;
    }

    public ResourceLocation getCADModel(ItemStack stack, ItemStack cad) {
        return ResourceLocation.fromNamespaceAndPath("psi", "item/" + model);
    }
}

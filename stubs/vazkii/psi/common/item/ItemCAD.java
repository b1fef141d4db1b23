// Stand-in for Psi's ItemCAD: a CAD made of components; each stat is the sum of its components'.
package vazkii.psi.common.item;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import vazkii.psi.api.cad.EnumCADStat;
import vazkii.psi.common.item.base.ModItems;
import vazkii.psi.common.item.component.ItemCADComponent;

public class ItemCAD extends Item {
    private static final String COMPONENTS = "psi:components";

    public ItemCAD(Properties properties) {
        super(properties);
    }

    public static ItemStack makeCAD(ItemStack... components) {
        ItemStack cad = new ItemStack(ModItems.cad);
        cad.set(COMPONENTS, List.of(components));
        return cad;
    }

    public static List<ItemStack> getComponents(ItemStack cad) {
        List<ItemStack> components = cad.get(COMPONENTS);
        return components == null ? List.of() : components;
    }

    /**
     * Sums the stat over every component, while Psi reads it only from the component of the stat's
     * source type.
     */
    public static int getStatValue(ItemStack cad, EnumCADStat stat) {
        int sum = 0;
        for (ItemStack component : getComponents(cad)) {
            if (component.getItem() instanceof ItemCADComponent part) {
                sum += part.getCADStatValue(component, stat);
            }
        }
        return sum;
    }
}

/*
 * Data-generation provider for Create's mechanical crafter that declares one shaped recipe
 * producing a single enhanced CAD assembly. The recipe is held in an instance field, so create is
 * called when the constructor runs. The superclass is given the psi_some_addition namespace.
 */
package fr.obrodex.psi_some_addition.common.crafting;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.api.data.recipe.BaseRecipeProvider;
import com.simibubi.create.api.data.recipe.MechanicalCraftingRecipeGen;

import fr.obrodex.psi_some_addition.common.item.base.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Items;

public class PSAMechanicalCraftingRecipeGen extends MechanicalCraftingRecipeGen {

    /**
     * The pattern is five rows of six columns, and spaces are empty slots. The bottom two rows use
     * only their first two columns; for example, row four holds a cogwheel and then shadow steel.
     * Every letter in the pattern needs a matching key.
     */
    BaseRecipeProvider.GeneratedRecipe CAD_ASSEMBLY_ENHANCED = create(ModItems.cadAssemblyExample::get)
            .returns(1)
            .recipe(b -> b
                    .key('E', Items.DRAGON_EGG)
                    .key('C', Items.SCULK_SHRIEKER)
                    .key('L', AllBlocks.COGWHEEL.get())
                    .key('R', AllItems.REFINED_RADIANCE.get())
                    .key('P', Items.OAK_BOAT)
                    .key('N', Items.NETHER_STAR)
                    .key('A', Items.AMETHYST_CLUSTER)
                    .key('D', Items.NETHERITE_INGOT)
                    .key('S', AllItems.SHADOW_STEEL.get())
                    .patternLine("ECCLLR")
                    .patternLine("PNAAAR")
                    .patternLine("LDDDRR")
                    .patternLine("LS    ")
                    .patternLine("SS    ")
            );

    public PSAMechanicalCraftingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, "psi_some_addition");
    }
}

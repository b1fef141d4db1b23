/*
 * Data-generation provider for one Create mixing recipe that turns psimetal and an amethyst shard
 * into chromatic compound. The recipe lives in an instance field, so it is created when
 * PSARecipeProvider constructs this class, under the psi_some_addition namespace.
 */
package fr.obrodex.psi_some_addition.common.crafting;

import com.simibubi.create.AllItems;
import com.simibubi.create.api.data.recipe.BaseRecipeProvider;
import com.simibubi.create.api.data.recipe.MixingRecipeGen;
import com.simibubi.create.content.processing.recipe.HeatCondition;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Items;

public class PSAMixingRecipeGen extends MixingRecipeGen {

    public PSAMixingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, "psi_some_addition");
    }

    /**
     * Each require call adds one ingredient, so the recipe takes four ebony psimetal, four ivory
     * psimetal and one amethyst shard, nine items in all. It needs a superheated heat source and
     * has a duration of 200.
     */
    BaseRecipeProvider.GeneratedRecipe CHROMATIC_COMPOUND = create("chromatic_compound", b -> b
            .require(vazkii.psi.common.item.base.ModItems.ebonyPsimetal.get())
            .require(vazkii.psi.common.item.base.ModItems.ebonyPsimetal.get())
            .require(vazkii.psi.common.item.base.ModItems.ebonyPsimetal.get())
            .require(vazkii.psi.common.item.base.ModItems.ebonyPsimetal.get())
            .require(vazkii.psi.common.item.base.ModItems.ivoryPsimetal.get())
            .require(vazkii.psi.common.item.base.ModItems.ivoryPsimetal.get())
            .require(vazkii.psi.common.item.base.ModItems.ivoryPsimetal.get())
            .require(vazkii.psi.common.item.base.ModItems.ivoryPsimetal.get())
            .require(Items.AMETHYST_SHARD)
            .output(AllItems.CHROMATIC_COMPOUND)
            .requiresHeat(HeatCondition.SUPERHEATED)
            .duration(200)
    );
}

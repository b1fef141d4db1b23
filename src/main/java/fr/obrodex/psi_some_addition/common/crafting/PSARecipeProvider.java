/*
 * Connects the addon's Create processing recipe generators to data generation.
 * registerAllProcessing adds generators to a static list and then adds one DataProvider. That
 * provider runs every listed generator against the same CachedOutput and completes when all of
 * them finish. buildRecipes is empty, so this class emits no recipes of its own.
 */
package fr.obrodex.psi_some_addition.common.crafting;

import com.simibubi.create.api.data.recipe.ProcessingRecipeGen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;

public class PSARecipeProvider extends RecipeProvider {

    /**
     * The list is static and shared, and each call to registerAllProcessing appends another mixing
     * generator to it.
     */
    final static List<ProcessingRecipeGen<?, ?, ?>> GENERATORS = new ArrayList<>();


    public PSARecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void buildRecipes(RecipeOutput recipeOutput) {

    }

    public static void registerAllProcessing(DataGenerator gen, PackOutput output,
                                             CompletableFuture<HolderLookup.Provider> registries) {
        GENERATORS.add(new PSAMixingRecipeGen(output, registries));

        // Runs every collected processing recipe generator as one data provider
        gen.addProvider(true, new DataProvider() {

            @Override
            public CompletableFuture<?> run(CachedOutput cachedOutput) {
                // allOf completes only when every generator's future has completed, and it fails
                // if any of them fails.
                return CompletableFuture.allOf(GENERATORS.stream()
                        .map(gen -> gen.run(cachedOutput))
                        .toArray(CompletableFuture[]::new));
            }

            @Override
            public String getName() {
                return "PsiSomeAddition's Recipes";
            }

        });
    }
}

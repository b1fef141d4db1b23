// Stand-in for Minecraft's RecipeProvider: a provider that builds recipes into a RecipeOutput.
package net.minecraft.data.recipes;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public abstract class RecipeProvider {
    protected final PackOutput output;

    /**
     * Registries is dropped here; Minecraft keeps it for run.
     */
    protected RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
    }

    protected abstract void buildRecipes(RecipeOutput recipeOutput);
}

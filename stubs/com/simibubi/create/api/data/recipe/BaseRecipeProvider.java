// Stand-in for Create's BaseRecipeProvider: keeps the recipes its fields create and writes one JSON
// a recipe under data/<modid>/recipe/<type>/<name>.json.
package com.simibubi.create.api.data.recipe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.ItemLike;

public abstract class BaseRecipeProvider implements DataProvider {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    protected final PackOutput output;
    protected final String modid;
    private final List<GeneratedRecipe> all = new ArrayList<>();

    /**
     * The registries future is ignored here, while vanilla's RecipeProvider waits on it before
     * building recipes.
     */
    protected BaseRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        this.output = output;
        this.modid = modid;
    }

    protected GeneratedRecipe register(GeneratedRecipe recipe) {
        all.add(recipe);
        return recipe;
    }

    protected static String id(ItemLike item) {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(item.asItem()));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        try {
            for (GeneratedRecipe recipe : all) {
                JsonObject json = recipe.json().get();
                json.addProperty("type", "create:" + recipe.type());
                Path file = output.getOutputFolder().resolve("data/" + modid + "/recipe/" + recipe.type() + "/" + recipe.name().get() + ".json");
                cachedOutput.writeIfNeeded(file, GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
            }
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    @Override
    public String getName() {
        return modid + " " + getClass().getSimpleName();
    }

    /** A recipe of a type, its file name and its JSON, both read when the provider runs. */
    public record GeneratedRecipe(String type, Supplier<String> name, Supplier<JsonObject> json) {
    }
}

// Stand-in for Create's ProcessingRecipeGen: processing recipes (ingredients, results, heat, duration)
// of the type that the subclass names.
package com.simibubi.create.api.data.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.simibubi.create.content.processing.recipe.HeatCondition;

import java.util.concurrent.CompletableFuture;
import java.util.function.UnaryOperator;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.ItemLike;

/** The type parameters only stand where callers name them. */
public abstract class ProcessingRecipeGen<R, T, B> extends BaseRecipeProvider {

    protected ProcessingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        super(output, registries, modid);
    }

    protected abstract String getRecipeType();

    protected GeneratedRecipe create(String name, UnaryOperator<Builder> transform) {
        JsonObject json = transform.apply(new Builder()).json;
        return register(new GeneratedRecipe(getRecipeType(), () -> name, () -> json));
    }

    public static class Builder {
        private final JsonObject json = new JsonObject();
        private final JsonArray ingredients = new JsonArray();
        private final JsonArray results = new JsonArray();

        Builder() {
            json.add("ingredients", ingredients);
            json.add("results", results);
        }

        public Builder require(ItemLike item) {
            JsonObject ingredient = new JsonObject();
            ingredient.addProperty("item", id(item));
            ingredients.add(ingredient);
            return this;
        }

        public Builder output(ItemLike item) {
            JsonObject result = new JsonObject();
            result.addProperty("id", id(item));
            result.addProperty("count", 1);
            results.add(result);
            return this;
        }

        public Builder requiresHeat(HeatCondition heat) {
            json.addProperty("heat_requirement", heat.getSerializedName());
            return this;
        }

        public Builder duration(int ticks) {
            json.addProperty("processing_time", ticks);
            return this;
        }
    }
}

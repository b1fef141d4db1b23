// Stand-in for Create's MechanicalCraftingRecipeGen: shaped recipes of any size for the mechanical crafter.
package com.simibubi.create.api.data.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.ItemLike;

public abstract class MechanicalCraftingRecipeGen extends BaseRecipeProvider {

    protected MechanicalCraftingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        super(output, registries, modid);
    }

    protected GeneratedRecipeBuilder create(Supplier<? extends ItemLike> result) {
        return new GeneratedRecipeBuilder(result);
    }

    public class GeneratedRecipeBuilder {
        private final Supplier<? extends ItemLike> result;
        private int count = 1;

        GeneratedRecipeBuilder(Supplier<? extends ItemLike> result) {
            this.result = result;
        }

        public GeneratedRecipeBuilder returns(int count) {
            this.count = count;
            return this;
        }

        /**
         * No pattern check runs here: an undefined or unused key symbol, or rows of uneven width,
         * are written as given, where Create's builder throws.
         */
        public GeneratedRecipe recipe(UnaryOperator<Builder> shape) {
            Builder builder = shape.apply(new Builder());
            return register(new GeneratedRecipe("mechanical_crafting",
                    () -> BuiltInRegistries.ITEM.getKey(result.get().asItem()).path(),
                    () -> {
                        JsonObject json = new JsonObject();
                        JsonArray pattern = new JsonArray();
                        builder.pattern.forEach(pattern::add);
                        json.add("pattern", pattern);
                        JsonObject keys = new JsonObject();
                        builder.keys.forEach((symbol, item) -> {
                            JsonObject ingredient = new JsonObject();
                            ingredient.addProperty("item", id(item));
                            keys.add(String.valueOf(symbol), ingredient);
                        });
                        json.add("key", keys);
                        JsonObject out = new JsonObject();
                        out.addProperty("id", id(result.get()));
                        out.addProperty("count", count);
                        json.add("result", out);
                        return json;
                    }));
        }
    }

    public static class Builder {
        private final Map<Character, ItemLike> keys = new LinkedHashMap<>();
        private final List<String> pattern = new ArrayList<>();

        public Builder key(char symbol, ItemLike item) {
            keys.put(symbol, item);
            return this;
        }

        public Builder patternLine(String line) {
            pattern.add(line);
            return this;
        }
    }
}

/*
 * Runs data generation into a new temporary folder and checks two recipe JSON files it writes. One
 * is a Create mixing recipe for chromatic compound; the other is the mechanical crafting recipe
 * for the enhanced CAD assembly. Host.load reuses the container if one was already loaded in this
 * JVM.
 */
package fr.obrodex.psi_some_addition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

class DatagenTest {

    static JsonObject read(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void dataRunWritesTheMixingAndMechanicalCraftingRecipes() throws Exception {
        // A new folder means only files written by this run can be read.
        Path out = Files.createTempDirectory("psa-data");
        ModLoader.runData(Host.load(Dist.CLIENT, Path.of("target", "test-game")), out);
        Path recipes = out.resolve("data/psi_some_addition/recipe");

        JsonObject mixing = read(recipes.resolve("mixing/chromatic_compound.json"));
        assertEquals("create:mixing", mixing.get("type").getAsString());
        List<String> ingredients = mixing.getAsJsonArray("ingredients").asList().stream()
                .map(e -> e.getAsJsonObject().get("item").getAsString()).toList();
        // The psimetals may appear in any order, but each must appear four times.
        assertEquals(4, Collections.frequency(ingredients, "psi:ebony_psimetal"));
        assertEquals(4, Collections.frequency(ingredients, "psi:ivory_psimetal"));
        // Everything from index 8 on must be one amethyst shard. So there are nine ingredients,
        // and all eight psimetals sit in the first eight.
        assertEquals(List.of("minecraft:amethyst_shard"), ingredients.subList(8, ingredients.size()));
        assertEquals("create:chromatic_compound", mixing.getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("superheated", mixing.get("heat_requirement").getAsString());
        assertEquals(200, mixing.get("processing_time").getAsInt());

        JsonObject crafting = read(recipes.resolve("mechanical_crafting/cad_assembly_enhanced.json"));
        assertEquals("create:mechanical_crafting", crafting.get("type").getAsString());
        List<String> pattern = crafting.getAsJsonArray("pattern").asList().stream().map(e -> e.getAsString()).toList();
        // Five rows of six characters; spaces are empty slots and need no key.
        assertEquals(List.of("ECCLLR", "PNAAAR", "LDDDRR", "LS    ", "SS    "), pattern);
        JsonObject key = crafting.getAsJsonObject("key");
        // Every symbol used in the pattern must have a key entry; extra keys that no row uses are
        // not checked.
        for (String row : pattern) {
            for (char symbol : row.replace(" ", "").toCharArray()) {
                assertEquals(true, key.has(String.valueOf(symbol)), "key " + symbol);
            }
        }
        // Only three of the key entries are checked for their item.
        assertEquals("create:cogwheel", key.getAsJsonObject("L").get("item").getAsString());
        assertEquals("create:shadow_steel", key.getAsJsonObject("S").get("item").getAsString());
        assertEquals("minecraft:dragon_egg", key.getAsJsonObject("E").get("item").getAsString());
        JsonObject result = crafting.getAsJsonObject("result");
        assertEquals("psi_some_addition:cad_assembly_enhanced", result.get("id").getAsString());
        assertEquals(1, result.get("count").getAsInt());
    }
}

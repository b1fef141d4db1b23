/*
 * Adds the mechanical crafting recipe provider, which runs only when the event includes server
 * data. It then hands the generator, output and lookup to PSARecipeProvider, which adds the
 * processing recipe providers.
 */
package fr.obrodex.psi_some_addition.common.crafting;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Adds this mod's recipe providers to the data run.
 */
public class PSADatagen {

    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        CompletableFuture<HolderLookup.Provider> lookup = event.getLookupProvider();

        generator.addProvider(event.includeServer(), new PSAMechanicalCraftingRecipeGen(output, lookup));
        PSARecipeProvider.registerAllProcessing(generator, output, lookup);
    }
}

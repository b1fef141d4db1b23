// Stand-in for Create's MixingRecipeGen: processing recipes of the mixing type.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public abstract class MixingRecipeGen extends ProcessingRecipeGen<Object, Object, Object> {

    protected MixingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        super(output, registries, modid);
    }

    @Override
    protected String getRecipeType() {
        return "mixing";
    }
}

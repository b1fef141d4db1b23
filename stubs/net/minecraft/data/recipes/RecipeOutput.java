// Stand-in for Minecraft's RecipeOutput: where a recipe provider hands its recipes.
package net.minecraft.data.recipes;

public interface RecipeOutput {
}

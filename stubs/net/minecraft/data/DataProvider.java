// Stand-in for Minecraft's DataProvider: one producer of generated files.
package net.minecraft.data;

import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();
}

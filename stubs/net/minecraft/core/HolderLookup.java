// Stand-in for Minecraft's HolderLookup: the registry access handed to data providers.
package net.minecraft.core;

public interface HolderLookup {
    /**
     * No lookups are declared here, while Minecraft's Provider gives a registry lookup per key.
     */
    interface Provider {
    }
}

// Stand-in for Sable's SubLevelContainer: finds the sub-levels of a level.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

public abstract class SubLevelContainer {
    private static final Map<ServerLevel, ServerSubLevelContainer> CONTAINERS = new WeakHashMap<>();

    public static synchronized ServerSubLevelContainer getContainer(ServerLevel level) {
        return CONTAINERS.computeIfAbsent(level, l -> new ServerSubLevelContainer());
    }

    public abstract List<? extends SubLevel> getAllSubLevels();
}

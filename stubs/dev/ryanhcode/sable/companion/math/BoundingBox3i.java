// Stand-in for Sable's BoundingBox3i: the block box around a set of block positions, bounds included.
package dev.ryanhcode.sable.companion.math;

import java.util.Collection;

import net.minecraft.core.BlockPos;

public record BoundingBox3i(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {

    public static BoundingBox3i from(Collection<BlockPos> blocks) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (BlockPos pos : blocks) {
            minX = Math.min(minX, pos.getX());
            minY = Math.min(minY, pos.getY());
            minZ = Math.min(minZ, pos.getZ());
            maxX = Math.max(maxX, pos.getX());
            maxY = Math.max(maxY, pos.getY());
            maxZ = Math.max(maxZ, pos.getZ());
        }
        return new BoundingBox3i(minX, minY, minZ, maxX, maxY, maxZ);
    }
}

// Stand-in for Sable's BoundingBox3d: a double box, bounds included.
package dev.ryanhcode.sable.companion.math;

public class BoundingBox3d {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public BoundingBox3d(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public boolean intersects(BoundingBox3d o) {
        return minX <= o.maxX && maxX >= o.minX && minY <= o.maxY && maxY >= o.minY && minZ <= o.maxZ && maxZ >= o.minZ;
    }

    public boolean contains(double x, double y, double z) {
        return intersects(new BoundingBox3d(x, y, z, x, y, z));
    }
}

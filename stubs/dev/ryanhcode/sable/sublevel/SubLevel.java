// Stand-in for Sable's SubLevel: a physics-driven block assembly, with its plot and its pose.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.companion.math.Pose3d;

import java.util.UUID;

import org.joml.Vector3d;

public abstract class SubLevel {
    private final UUID uniqueId = UUID.randomUUID();
    private final Pose3d pose = new Pose3d();
    private final Plot plot;

    protected SubLevel(Plot plot) {
        this.plot = plot;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Pose3d logicalPose() {
        return pose;
    }

    public Plot getPlot() {
        return plot;
    }

    /** The world box around the sub-level's blocks in its current pose. */
    public BoundingBox3d boundingBox() {
        BoundingBox3i blocks = BoundingBox3i.from(plot.getBlocks());
        double[] min = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE};
        double[] max = {-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int corner = 0; corner < 8; corner++) {
            Vector3d world = pose.transformPosition(new Vector3d(
                    (corner & 1) == 0 ? blocks.minX() : blocks.maxX() + 1,
                    (corner & 2) == 0 ? blocks.minY() : blocks.maxY() + 1,
                    (corner & 4) == 0 ? blocks.minZ() : blocks.maxZ() + 1));
            for (int axis = 0; axis < 3; axis++) {
                min[axis] = Math.min(min[axis], world.get(axis));
                max[axis] = Math.max(max[axis], world.get(axis));
            }
        }
        return new BoundingBox3d(min[0], min[1], min[2], max[0], max[1], max[2]);
    }

    @Override
    public String toString() {
        return "SubLevel{" + uniqueId + " at " + pose.position() + "}";
    }
}

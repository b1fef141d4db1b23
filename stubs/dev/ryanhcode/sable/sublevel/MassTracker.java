// Stand-in for Sable's mass tracker: mass 1 a block, center of mass in plot coordinates, and the
// inertia tensor of unit cubes about it.
package dev.ryanhcode.sable.sublevel;

import java.util.Collection;

import net.minecraft.core.BlockPos;

import org.joml.Matrix3d;
import org.joml.Matrix3dc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class MassTracker {
    private final double mass;
    private final Vector3d centerOfMass = new Vector3d();
    private final Matrix3d inertiaTensor = new Matrix3d().zero();

    public MassTracker(Collection<BlockPos> plotBlocks) {
        mass = plotBlocks.size();
        for (BlockPos pos : plotBlocks) {
            centerOfMass.add(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        }
        centerOfMass.div(mass);
        for (BlockPos pos : plotBlocks) {
            Vector3d r = new Vector3d(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5).sub(centerOfMass);
            // A unit cube about its own center, moved to the center of mass (parallel axis theorem).
            double diagonal = 1.0 / 6.0 + r.lengthSquared();
            Matrix3d block = new Matrix3d(diagonal - r.x * r.x, -r.x * r.y, -r.x * r.z,
                    -r.y * r.x, diagonal - r.y * r.y, -r.y * r.z,
                    -r.z * r.x, -r.z * r.y, diagonal - r.z * r.z);
            inertiaTensor.add(block);
        }
    }

    public double getMass() {
        return mass;
    }

    public Vector3dc getCenterOfMass() {
        return centerOfMass;
    }

    public Matrix3dc getInertiaTensor() {
        return inertiaTensor;
    }
}

// Stand-in for Sable's pose: world = orientation * (plot - rotationPoint) + position.
package dev.ryanhcode.sable.companion.math;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class Pose3d {
    private final Vector3d position = new Vector3d();
    private final Quaterniond orientation = new Quaterniond();
    private final Vector3d rotationPoint = new Vector3d();

    public Vector3d position() {
        return position;
    }

    public Quaterniond orientation() {
        return orientation;
    }

    public Vector3d rotationPoint() {
        return rotationPoint;
    }

    public Vector3d transformPosition(Vector3dc plot) {
        return orientation.transform(new Vector3d(plot).sub(rotationPoint)).add(position);
    }

    public Vector3d transformPositionInverse(Vector3dc world) {
        return orientation.transformInverse(new Vector3d(world).sub(position)).add(rotationPoint);
    }

    public Vector3d transformNormalInverse(Vector3dc normal) {
        return orientation.transformInverse(new Vector3d(normal));
    }
}

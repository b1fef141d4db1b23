// Stand-in for Sable's fixed constraint settings: the pose a body is held at.
package dev.ryanhcode.sable.api.physics.constraint;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public record FixedConstraintConfiguration(Vector3dc position, Vector3dc rotationPoint, Quaterniondc orientation) {
}

// Stand-in for Sable's RigidBodyHandle: reads and changes a sub-level's velocities (world frame).
// Impulses are given in the sub-level's local frame: dv = R J / m, dw = R I^-1 ((p - com) x J).
package dev.ryanhcode.sable.api.physics.handle;

import dev.ryanhcode.sable.sublevel.MassTracker;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import org.joml.Matrix3d;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class RigidBodyHandle {
    private final ServerSubLevel body;

    private RigidBodyHandle(ServerSubLevel body) {
        this.body = body;
    }

    public static RigidBodyHandle of(ServerSubLevel subLevel) {
        return new RigidBodyHandle(subLevel);
    }

    public boolean isValid() {
        return !body.isRemoved();
    }

    public Vector3d getLinearVelocity(Vector3d dest) {
        return dest.set(body.linearVelocity());
    }

    public Vector3d getAngularVelocity(Vector3d dest) {
        return dest.set(body.angularVelocity());
    }

    public void applyImpulseAtPoint(Vector3dc plotPoint, Vector3dc localImpulse) {
        MassTracker mass = body.getMassTracker();
        Vector3d linear = new Vector3d(localImpulse).div(mass.getMass());
        body.linearVelocity().add(body.logicalPose().orientation().transform(linear));
        applyAngularImpulse(new Vector3d(plotPoint).sub(mass.getCenterOfMass()).cross(localImpulse));
    }

    public void applyAngularImpulse(Vector3dc localTorque) {
        Vector3d angular = new Matrix3d(body.getMassTracker().getInertiaTensor()).invert().transform(new Vector3d(localTorque));
        body.angularVelocity().add(body.logicalPose().orientation().transform(angular));
    }
}

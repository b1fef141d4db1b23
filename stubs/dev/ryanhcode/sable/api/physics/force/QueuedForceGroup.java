// Stand-in for Sable's QueuedForceGroup: impulses queued on a body, applied at the next physics step, then cleared.
package dev.ryanhcode.sable.api.physics.force;

import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public class QueuedForceGroup {
    private final ServerSubLevel body;
    private final ForceTotal total = new ForceTotal();

    public QueuedForceGroup(ServerSubLevel body) {
        this.body = body;
    }

    /** Queues a local impulse at a plot point, with the torque it gives about the center of mass. */
    public void applyAndRecordPointForce(Vector3dc point, Vector3dc force) {
        Vector3d arm = new Vector3d(point).sub(body.getMassTracker().getCenterOfMass());
        total.applyLinearAndAngularImpulse(force, arm.cross(force));
        recordPointForce(point, force);
    }

    /** Only records the force for debug views, which this stand-in has not; it does not move the body. */
    public void recordPointForce(Vector3dc point, Vector3dc force) {
    }

    public ForceTotal getForceTotal() {
        return total;
    }

    /** Applies the queued total to the body, then clears it. */
    public void apply(RigidBodyHandle handle) {
        handle.applyImpulseAtPoint(body.getMassTracker().getCenterOfMass(), total.linear);
        handle.applyAngularImpulse(total.angular);
        total.linear.zero();
        total.angular.zero();
    }

    public static class ForceTotal {
        private final Vector3d linear = new Vector3d();
        private final Vector3d angular = new Vector3d();

        public void applyLinearAndAngularImpulse(Vector3dc linearImpulse, Vector3dc angularImpulse) {
            linear.add(linearImpulse);
            angular.add(angularImpulse);
        }
    }
}

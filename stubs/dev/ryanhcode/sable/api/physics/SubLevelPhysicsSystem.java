// Stand-in for Sable's physics system of one level: a step runs the physics-tick listeners, applies
// queued forces, then moves each body by its velocities unless a fixed constraint holds it.
package dev.ryanhcode.sable.api.physics;

import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.platform.SableEventPlatform;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public class SubLevelPhysicsSystem {
    private final ServerSubLevelContainer container;
    private final PhysicsPipeline pipeline = new PhysicsPipeline();

    public SubLevelPhysicsSystem(ServerSubLevelContainer container) {
        this.container = container;
    }

    public PhysicsPipeline getPipeline() {
        return pipeline;
    }

    public void step(double timeStep) {
        SableEventPlatform.INSTANCE.firePhysicsTick(this, timeStep);
        for (ServerSubLevel body : container.getAllSubLevels()) {
            for (QueuedForceGroup group : body.getQueuedForceGroups()) {
                group.apply(RigidBodyHandle.of(body));
            }
            if (pipeline.isHeld(body)) {
                body.linearVelocity().zero();
                body.angularVelocity().zero();
                continue;
            }
            body.logicalPose().position().fma(timeStep, body.linearVelocity());
            double spin = body.angularVelocity().length();
            if (spin > 0) {
                Vector3d axis = new Vector3d(body.angularVelocity()).div(spin);
                body.logicalPose().orientation().premul(new Quaterniond().fromAxisAngleRad(axis, spin * timeStep)).normalize();
            }
        }
    }
}

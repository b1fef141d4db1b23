// Stand-in for Sable's ServerSubLevel: a sub-level with a rigid body (mass, velocities, queued forces).
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Vector3d;

public class ServerSubLevel extends SubLevel {
    private final MassTracker massTracker;
    private final Vector3d linearVelocity = new Vector3d();
    private final Vector3d angularVelocity = new Vector3d();
    private final Map<ForceGroup, QueuedForceGroup> queuedForceGroups = new LinkedHashMap<>();
    private boolean removed;

    public ServerSubLevel(Plot plot) {
        super(plot);
        this.massTracker = new MassTracker(plot.getBlocks());
    }

    public MassTracker getMassTracker() {
        return massTracker;
    }

    public QueuedForceGroup getOrCreateQueuedForceGroup(ForceGroup group) {
        return queuedForceGroups.computeIfAbsent(group, g -> new QueuedForceGroup(this));
    }

    public Collection<QueuedForceGroup> getQueuedForceGroups() {
        return queuedForceGroups.values();
    }

    /** World-frame velocities, live. */
    public Vector3d linearVelocity() {
        return linearVelocity;
    }

    public Vector3d angularVelocity() {
        return angularVelocity;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void markRemoved() {
        removed = true;
    }
}

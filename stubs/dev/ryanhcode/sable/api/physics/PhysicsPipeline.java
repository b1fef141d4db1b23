// Stand-in for Sable's PhysicsPipeline: the constraints between bodies (null = the fixed world).
package dev.ryanhcode.sable.api.physics;

import dev.ryanhcode.sable.api.physics.constraint.FixedConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.FixedConstraintHandle;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.ArrayList;
import java.util.List;

public class PhysicsPipeline {
    private final List<FixedConstraintHandle> constraints = new ArrayList<>();

    public FixedConstraintHandle addConstraint(ServerSubLevel first, ServerSubLevel second,
                                               FixedConstraintConfiguration configuration) {
        FixedConstraintHandle handle = new FixedConstraintHandle(second);
        constraints.add(handle);
        return handle;
    }

    /** Whether a valid fixed constraint holds the body; invalid constraints are dropped. */
    public boolean isHeld(ServerSubLevel body) {
        constraints.removeIf(handle -> !handle.isValid());
        return constraints.stream().anyMatch(handle -> handle.getBody() == body);
    }
}

// Stand-in for Sable's ForceGroups: the force groups this project uses.
package dev.ryanhcode.sable.api.physics.force;

import java.util.function.Supplier;

public final class ForceGroups {
    private static final ForceGroup PROPULSION_GROUP = new ForceGroup("propulsion");
    public static final Supplier<ForceGroup> PROPULSION = () -> PROPULSION_GROUP;
}

// Stand-in for Sable's FixedConstraintHandle: holds a body until removed, or until the body is gone.
package dev.ryanhcode.sable.api.physics.constraint;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

public class FixedConstraintHandle {
    private final ServerSubLevel body;
    private boolean removed;

    public FixedConstraintHandle(ServerSubLevel body) {
        this.body = body;
    }

    public ServerSubLevel getBody() {
        return body;
    }

    public boolean isValid() {
        return !removed && !body.isRemoved();
    }

    public void remove() {
        removed = true;
    }
}

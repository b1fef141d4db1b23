// Stand-in for Sable's ForceGroup: a named kind of force on a body.
package dev.ryanhcode.sable.api.physics.force;

public record ForceGroup(String name) {
}

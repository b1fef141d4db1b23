/*
 * A single shared instance keeps two lists of timed sublevel effects. Force effects push every
 * server sublevel whose pose position lies inside a sphere. Freeze effects own a fixed-constraint
 * handle. physicsTick reads the force list on each physics step and queues a propulsion force
 * scaled by the step. gameTick counts both lists down once per game tick, drops expired force
 * effects and removes the constraint of each expired freeze. Effects enter only through addEffect
 * and addFreeze, and they leave only through gameTick.
 */
package fr.obrodex.psi_some_addition.common.util;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.constraint.FixedConstraintHandle;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Manages force-based spell effects on sublevels within the physics pipeline.
 * Uses the QueuedForceGroup system for force application.
 */
public class SubLevelForceManager {

    private static final SubLevelForceManager INSTANCE = new SubLevelForceManager();

    private final List<ForceEffect> activeEffects = new ArrayList<>();
    private final List<FreezeEffect> activeFreezes = new ArrayList<>();

    private SubLevelForceManager() {}

    public static SubLevelForceManager getInstance() {
        return INSTANCE;
    }

    public void addEffect(ForceEffect effect) {
        this.activeEffects.add(effect);
    }

    public void addFreeze(FreezeEffect effect) {
        this.activeFreezes.add(effect);
    }

    public List<ForceEffect> getActiveEffects() {
        // This copies the list, so callers can iterate or change it without touching the live
        // list; the effect objects themselves are shared.
        return new ArrayList<>(this.activeEffects);
    }

    /**
     * Called during the physics tick to apply forces to sublevels.
     */
    public void physicsTick(double timeStep) {
        for (ForceEffect effect : this.activeEffects) {
            ServerLevel level = effect.level;
            if (level == null) continue;

            Vec3 center = effect.center;
            double radius = effect.radius;

            // The cube that encloses the sphere serves as the broad query, and the distance check
            // below trims its corners.
            BoundingBox3d bounds = new BoundingBox3d(
                center.x - radius, center.y - radius, center.z - radius,
                center.x + radius, center.y + radius, center.z + radius
            );

            Iterable<? extends SubLevel> subLevels = Sable.HELPER.getAllIntersecting(level, bounds);
            for (SubLevel subLevel : subLevels) {
                if (subLevel instanceof ServerSubLevel serverSubLevel) {
                    Vector3d subPos = serverSubLevel.logicalPose().position();
                    double distance = center.distanceTo(new Vec3(subPos.x, subPos.y, subPos.z));

                    // With radius 5, a sublevel at offset (4,4,0) is inside the cube, but its
                    // distance of about 5.66 skips it.
                    if (distance <= radius) {
                        // The world-space force is copied before rotation into the sublevel's
                        // local frame, so the shared forceNewtons vector is never changed.
                        Vector3d localForce = serverSubLevel.logicalPose().orientation()
                                .transformInverse(new Vector3d(effect.forceNewtons), new Vector3d());
                        
                        // Scale the force by the physics step
                        localForce.mul(timeStep);
                        
                        QueuedForceGroup forceGroup = serverSubLevel.getOrCreateQueuedForceGroup(ForceGroups.PROPULSION.get());
                        Vector3dc centerOfMass = serverSubLevel.getMassTracker().getCenterOfMass();

                        // When a center of mass is known, the force is applied there; otherwise it
                        // goes in as a linear impulse with zero angular offset and is recorded at
                        // the pose position.
                        if (centerOfMass != null) {
                            forceGroup.applyAndRecordPointForce(new Vector3d(centerOfMass), localForce);
                        } else {
                            forceGroup.getForceTotal().applyLinearAndAngularImpulse(localForce, new Vector3d());
                            forceGroup.recordPointForce(subPos, localForce);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called every game tick to decrement timers and remove expired effects.
     */
    public void gameTick() {
        Iterator<ForceEffect> effectIt = this.activeEffects.iterator();
        while (effectIt.hasNext()) {
            ForceEffect effect = effectIt.next();
            // The countdown happens before the check, so an effect created with 3 ticks survives
            // three game ticks, and one created with zero or fewer ticks is dropped on the first.
            effect.ticksRemaining--;
            if (effect.ticksRemaining <= 0) {
                effectIt.remove();
            }
        }

        Iterator<FreezeEffect> freezeIt = this.activeFreezes.iterator();
        while (freezeIt.hasNext()) {
            FreezeEffect freeze = freezeIt.next();
            freeze.ticksRemaining--;
            if (freeze.ticksRemaining <= 0) {
                // A handle that is already invalid is not removed again, but the freeze entry is
                // dropped either way.
                if (freeze.handle.isValid()) {
                    freeze.handle.remove();
                }
                freezeIt.remove();
            }
        }
    }

    public static class ForceEffect {
        public final ServerLevel level;
        public final Vec3 center;
        public final double radius;
        /**
         * This is a world-space force per second; physicsTick multiplies it by each step length.
         */
        public final Vector3d forceNewtons;
        /**
         * This counter is decremented by gameTick, and the effect is removed once it reaches zero.
         */
        public int ticksRemaining;

        public ForceEffect(ServerLevel level, Vec3 center, double radius, Vector3d forceNewtons, int durationTicks) {
            this.level = level;
            this.center = center;
            this.radius = radius;
            this.forceNewtons = forceNewtons;
            this.ticksRemaining = durationTicks;
        }
    }

    public static class FreezeEffect {
        public final FixedConstraintHandle handle;
        /**
         * This counter follows the same countdown rule as the one in ForceEffect; at zero the
         * handle is removed if it is still valid.
         */
        public int ticksRemaining;

        public FreezeEffect(FixedConstraintHandle handle, int durationTicks) {
            this.handle = handle;
            this.ticksRemaining = durationTicks;
        }
    }
}

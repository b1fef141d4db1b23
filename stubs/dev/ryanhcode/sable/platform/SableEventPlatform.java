// Stand-in for Sable's event platform: listeners run at every physics step with its time step.
package dev.ryanhcode.sable.platform;

import dev.ryanhcode.sable.api.physics.SubLevelPhysicsSystem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SableEventPlatform {
    public static final SableEventPlatform INSTANCE = new SableEventPlatform();

    private final List<PhysicsTickListener> physicsTickListeners = new CopyOnWriteArrayList<>();

    public void onPhysicsTick(PhysicsTickListener listener) {
        physicsTickListeners.add(listener);
    }

    public void firePhysicsTick(SubLevelPhysicsSystem system, double timeStep) {
        for (PhysicsTickListener listener : physicsTickListeners) {
            listener.onPhysicsTick(system, timeStep);
        }
    }

    @FunctionalInterface
    public interface PhysicsTickListener {
        void onPhysicsTick(SubLevelPhysicsSystem system, double timeStep);
    }
}

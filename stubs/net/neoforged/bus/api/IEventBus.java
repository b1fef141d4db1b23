// Stand-in for NeoForge's IEventBus: listeners get only events of their type, in priority order.
package net.neoforged.bus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {

    <T extends Event> void addListener(Listener<T> listener);

    <T extends Event> void addListener(EventPriority priority, Listener<T> listener);

    /** Registers the @SubscribeEvent methods of an object, or the static ones of a class. */
    void register(Object target);

    <T extends Event> T post(T event);

    /** Serializable, so the bus can read the event type of a lambda or a method reference. */
    interface Listener<T extends Event> extends Consumer<T>, Serializable {
    }
}

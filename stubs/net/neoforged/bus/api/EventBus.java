// Stand-in for NeoForge's event bus implementation.
package net.neoforged.bus.api;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private final List<Entry> listeners = new ArrayList<>();

    private record Entry(Class<?> type, EventPriority priority, Consumer<Object> listener) {
    }

    @Override
    public <T extends Event> void addListener(Listener<T> listener) {
        addListener(EventPriority.NORMAL, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Listener<T> listener) {
        add(eventTypeOf(listener), priority, event -> ((Consumer<Object>) (Consumer<?>) listener).accept(event));
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            // Silently skips methods whose static-ness does not match the target; NeoForge's bus
            // throws for a @SubscribeEvent method of the wrong kind.
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            add(method.getParameterTypes()[0], subscribe.priority(), event -> {
                try {
                    method.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** Throws for an event type this bus does not take; this one takes every type. */
    protected void checkEventType(Class<?> type) {
    }

    private synchronized void add(Class<?> type, EventPriority priority, Consumer<Object> listener) {
        checkEventType(type);
        listeners.add(new Entry(type, priority, listener));
        listeners.sort(Comparator.comparing(Entry::priority));
    }

    @Override
    public <T extends Event> T post(T event) {
        List<Entry> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Entry entry : snapshot) {
            if (entry.type.isInstance(event)) {
                // Runs every matching listener, even after one cancels the event; NeoForge's bus
                // skips cancelled events for listeners that did not ask to receive them.
                entry.listener.accept(event);
            }
        }
        return event;
    }

    /** Reads the parameter type of a serializable lambda from its SerializedLambda form. */
    private static Class<?> eventTypeOf(Listener<?> listener) {
        try {
            Method writeReplace = listener.getClass().getDeclaredMethod("writeReplace");
            writeReplace.setAccessible(true);
            String signature = ((SerializedLambda) writeReplace.invoke(listener)).getInstantiatedMethodType();
            String name = signature.substring(signature.indexOf("(L") + 2, signature.indexOf(';')).replace('/', '.');
            return Class.forName(name, false, listener.getClass().getClassLoader());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read the event type of " + listener, e);
        }
    }
}

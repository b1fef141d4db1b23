// Stand-in for NeoForge's NeoForge class: holds the game bus, which takes no mod bus event.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = new EventBus() {
        @Override
        protected void checkEventType(Class<?> type) {
            if (IModBusEvent.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException(type.getName() + " is a mod bus event; the game bus does not take it");
            }
        }
    };
}

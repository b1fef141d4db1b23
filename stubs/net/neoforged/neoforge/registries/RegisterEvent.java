// Stand-in for NeoForge's RegisterEvent: fired once per registry so entries can be added to it.
package net.neoforged.neoforge.registries;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    /** Runs the callback only when this event is for the given registry. */
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> callback) {
        if (key.equals(registry.key())) {
            Registry<T> target = Registry.of(key);
            callback.accept((id, value) -> Registry.register(target, id, value));
        }
    }

    public interface RegisterHelper<T> {
        void register(ResourceLocation id, T value);

        default void register(ResourceKey<T> key, T value) {
            register(key.location(), value);
        }
    }
}

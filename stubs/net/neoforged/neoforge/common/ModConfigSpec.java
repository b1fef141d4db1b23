// Stand-in for NeoForge's ModConfigSpec: named values with defaults, set from the config file.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, comment, defaultValue);
            values.add(value);
            comment = "";
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        public final String path, comment;
        public final T defaultValue;
        private final Function<String, T> parser;
        private T value;

        ConfigValue(String path, String comment, T defaultValue, Function<String, T> parser) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.parser = parser;
        }

        public T get() {
            // Returns the default before loading, where NeoForge throws instead.
            return value != null ? value : defaultValue;
        }

        /** Sets the value from its text in the config file. */
        public void load(String text) {
            value = parser.apply(text.trim());
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, boolean defaultValue) {
            // Text other than true, in any case, becomes false here, where NeoForge resets an
            // invalid value to its default.
            super(path, comment, defaultValue, Boolean::parseBoolean);
        }
    }
}

// Stand-in for NeoForge's ModConfigSpec (mod loader): a built list of config values, each
// holding its default until set.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
    }

    /** Every value of this spec, in definition order. */
    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** The value paths, as the start example prints the spec. */
    @Override
    public String toString() {
        return "ModConfigSpec" + values.stream().map(ConfigValue::getPath).toList();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private List<String> comment = List.of();

        /** Comment lines for the next value defined. */
        public Builder comment(String... lines) {
            this.comment = List.of(lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, comment, defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            if (defaultValue < min || defaultValue > max) {
                throw new IllegalArgumentException(path + ": default " + defaultValue + " outside " + min + ".." + max);
            }
            return add(new DoubleValue(path, comment, defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = List.of();
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(new ArrayList<>(values));
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final List<String> comment;
        private final T defaultValue;
        private T value;

        ConfigValue(String path, List<String> comment, T defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
        }

        public String getPath() {
            return path;
        }

        public List<String> getComment() {
            return comment;
        }

        public T getDefault() {
            return defaultValue;
        }

        /** The set value, or the default while none is set. */
        public T get() {
            // NeoForge throws when a value is read before its config file is loaded, but this stub
            // needs no loading.
            return value != null ? value : defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, List<String> comment, boolean defaultValue) {
            super(path, comment, defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String path, List<String> comment, double defaultValue, double min, double max) {
            super(path, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        /** Out-of-range values are refused, as a config file would correct them. */
        @Override
        public void set(Double value) {
            // NeoForge's set stores the value with no range check, but this stub throws and keeps
            // the earlier value.
            if (value < min || value > max) {
                throw new IllegalArgumentException(getPath() + ": " + value + " outside " + min + ".." + max);
            }
            super.set(value);
        }
    }
}

// Stand-in for Forge's ForgeConfigSpec: values with defaults and ranges.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private boolean loaded;

    public void setLoaded() {
        loaded = true;
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        @Override
        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded");
            // No config file is read in this stub, so a value stays at its default until set is
            // called.
            return value == null ? defaultValue : value;
        }

        public void set(T value) {
            // Rejects an out-of-range value at once, unlike Forge, whose set stores it and leaves
            // correction to config loading.
            if (!validator.test(value)) throw new IllegalArgumentException(value + " is out of range for " + path);
            this.value = value;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, v -> v instanceof Double d && d >= min && d <= max);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, v -> v instanceof Boolean);
        }
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) {
            current.add(name);
            return this;
        }

        public Builder pop() {
            current.remove(current.size() - 1);
            return this;
        }

        /**
         * Comments are dropped here, unlike Forge, which writes them into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(current);
            path.add(name);
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                                                                      Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), defaultValue,
                    v -> v instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec();
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }
}

// Stand-in of Forge's ForgeConfigSpec: typed values with defaults, comments and bounds, read from
// and saved to a TOML file (night-config). A value read before its config is loaded throws
// IllegalStateException, as Forge's does.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import javax.annotation.Nullable;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    @Nullable private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    /** Takes the loaded file: wrong or missing values get their defaults, and it is saved. */
    public void setConfig(CommentedFileConfig config) {
        for (ConfigValue<?> value : values) {
            Object stored = config.get(value.path);
            Object corrected = value.correct(stored);
            if (corrected != stored) config.set(value.path, corrected);
            if (value.comment != null) config.setComment(value.path, value.comment);
        }
        this.config = config;
        // This stub always saves here, while Forge's setConfig saves only when some value had to
        // be corrected.
        save();
    }

    public void save() {
        loaded().save();
    }

    private CommentedFileConfig loaded() {
        if (config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
        return config;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> section = new ArrayList<>();
        @Nullable private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder translation(String key) {
            // The key is ignored here, while Forge's Builder keeps it as the translation key of
            // the next defined value.
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            // Popping with no section pushed throws IndexOutOfBoundsException here, where Forge's
            // Builder throws IllegalArgumentException.
            section.remove(section.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.addAll(Arrays.asList(name.split("\\.")));
            return path;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, comment));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max, comment));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(path(name), defaultValue, comment));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                                                                      Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(path(name), defaultValue, comment) {
                @Override
                Object correct(@Nullable Object stored) {
                    if (!(stored instanceof List<?> list)) return new ArrayList<>(defaultValue);
                    return list.stream().allMatch(elementValidator) ? stored
                            : new ArrayList<>(list.stream().filter(elementValidator).toList());
                }
            });
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        @Nullable final String comment;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, @Nullable String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /** The stored value, or what should be stored instead of it. */
        Object correct(@Nullable Object stored) {
            return stored != null && defaultValue.getClass().isInstance(stored) ? stored : defaultValue;
        }

        @SuppressWarnings("unchecked")
        T convert(Object stored) {
            return (T) stored;
        }

        Object store(T value) {
            return value;
        }

        public T get() {
            return convert(spec.loaded().get(path));
        }

        public void set(T value) {
            spec.loaded().set(path, store(value));
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, @Nullable String comment) {
            super(path, defaultValue, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max, @Nullable String comment) {
            super(path, defaultValue, comment == null ? null : comment + "\nRange: " + min + " ~ " + max);
            this.min = min;
            this.max = max;
        }

        @Override
        Object correct(@Nullable Object stored) {
            if (!(stored instanceof Number n)) return defaultValue;
            int v = n.intValue();
            return v < min || v > max || !(stored instanceof Integer) ? Math.max(min, Math.min(max, v)) : stored;
        }

        @Override
        Integer convert(Object stored) {
            return ((Number) stored).intValue();
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(List<String> path, E defaultValue, @Nullable String comment) {
            super(path, defaultValue, comment == null ? null
                    : comment + "\nAllowed Values: " + String.join(", ",
                    Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants()).map(Enum::name).toList()));
        }

        @Override
        Object correct(@Nullable Object stored) {
            try {
                return store(convert(stored));
            } catch (RuntimeException e) {
                return store(defaultValue);
            }
        }

        @Override
        E convert(Object stored) {
            return Enum.valueOf(defaultValue.getDeclaringClass(), String.valueOf(stored).toUpperCase(Locale.ROOT));
        }

        @Override
        Object store(E value) {
            return value.name();
        }
    }
}

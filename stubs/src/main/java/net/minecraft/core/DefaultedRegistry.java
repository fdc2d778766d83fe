// Stand-in of Minecraft 1.20.1's DefaultedRegistry: values by id, the default for an unknown id.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> values = new ConcurrentHashMap<>();
    private final ResourceLocation defaultKey;
    private final Function<T, ResourceLocation> idOf;

    public DefaultedRegistry(ResourceLocation defaultKey, T defaultValue, Function<T, ResourceLocation> idOf) {
        this.defaultKey = defaultKey;
        this.idOf = idOf;
        values.put(defaultKey, defaultValue);
    }

    /** Registers a value under its own id (what a mod's registry event does). */
    public <V extends T> V register(V value) {
        // Registration never fails here; vanilla throws once the registry is frozen.
        values.putIfAbsent(idOf.apply(value), value);
        return value;
    }

    /** get: the default value for an unknown id. */
    public T m_7745_(ResourceLocation id) {
        return values.getOrDefault(id, values.get(defaultKey));
    }

    /** getOptional */
    public Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(values.get(id));
    }
}

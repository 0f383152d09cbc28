// Stand-in for Minecraft's Registry: id <-> value both ways, numeric ids, insertion order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final List<T> byNumber = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        byId.put(id, value);
        byValue.put(value, id);
        byNumber.add(value);
        return value;
    }

    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    public boolean m_7804_(ResourceLocation id) {
        return byId.containsKey(id);
    }

    /**
     * Unknown ids give null; Minecraft's defaulted block and item registries give air.
     */
    public T m_7745_(ResourceLocation id) {
        return byId.get(id);
    }

    public Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public int getId(T value) {
        return byNumber.indexOf(value);
    }

    /**
     * Throws for an id out of range; Minecraft's registries return null.
     */
    public T byId(int id) {
        return byNumber.get(id);
    }

    @Override
    public Iterator<T> iterator() {
        return byNumber.iterator();
    }
}

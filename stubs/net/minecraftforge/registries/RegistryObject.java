// Stand-in for Forge's RegistryObject: filled in when its registry event fires.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceKey<T> key;
    private T value;

    RegistryObject(ResourceKey<T> key) {
        this.key = key;
    }

    void set(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + key.location());
        return value;
    }

    public ResourceKey<T> getKey() {
        return key;
    }

    public ResourceLocation getId() {
        return key.location();
    }
}

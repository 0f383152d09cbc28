// Stand-in for Forge's LazyOptional: resolved once on first use; empty once invalidated.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

public final class LazyOptional<T> {
    private Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return new LazyOptional<>(null);
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public T orElse(T other) {
        if (supplier == null) return other;
        // A null from the supplier is returned and asked for again next call, unlike Forge, which
        // throws.
        if (value == null) value = supplier.get();
        return value;
    }

    public void invalidate() {
        supplier = null;
        value = null;
    }
}

/*
 * Lazy value computed at most once, with double-checked locking on a chosen monitor.
 * UninitializedValue.INSTANCE marks "not computed yet", so null is a valid cached result.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

final class SafeLazy<T> implements LazyValue<T>, Serializable {
    private volatile Object cachedValue;
    private Callback<? extends T> initializer;
    private final Object lock;

    public SafeLazy(Callback<? extends T> callable, Object lock) {
        Intrinsics.checkParameterIsNotNull(callable, "initializer");
        this.initializer = callable;
        this.cachedValue = UninitializedValue.INSTANCE;
        // Without an explicit lock, the instance itself is the monitor.
        this.lock = lock == null ? (Object) this : lock;
    }

    public SafeLazy(Callback callable, Object obj, int mask, DefaultConstructorMarker helpers) {
        // Bit 2 of mask means "lock not supplied", so obj is dropped and the instance becomes the
        // lock.
        this(callable, (mask & 2) != 0 ? null : obj);
    }

    public boolean isInitialized() {
        return this.cachedValue != UninitializedValue.INSTANCE;
    }

    @Override
    public T getValue() {
        T value;
        T current = (T) this.cachedValue;
        // Fast path: a volatile read with no locking once the value is set.
        if (current != UninitializedValue.INSTANCE) {
            return current;
        }
        Object obj = this.lock;
        synchronized (obj) {
            value = (T) this.cachedValue;
            if (value == UninitializedValue.INSTANCE) {
                Callback<? extends T> function = this.initializer;
                if (function == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                value = function.invoke();
                this.cachedValue = value;
                // Clearing the initializer releases whatever it references once the value is
                // cached.
                this.initializer = null;
            }
            return value;
        }
    }

    @Override
    public String toString() {
        // Checks isInitialized first, so toString never triggers the computation.
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}

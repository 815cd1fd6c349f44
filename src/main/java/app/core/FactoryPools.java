/*
 * Builds androidx object pools wrapped in ResettingPool, which creates a fresh object from a
 * Factory when the wrapped pool is empty and runs a Resetter on each release. For Poolable objects
 * it also keeps the PoolHelper in-pool flag in step: false after acquire, true on release. Generic
 * pools use a do-nothing resetter; list pools clear each list as it is returned.
 */
package app.core;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * One instance serves every type parameter because reset never touches its argument;
     * noOpResetter() hands it out with an unchecked cast.
     */
    private static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public static interface Factory<T> {
        T create();
    }

    public static interface Resetter<T> {
        void reset(T object);
    }

    public static <T extends Poolable> Pools.Pool<T> newSimplePool(int size, Factory<T> factory) {
        Pools.Pool<T> pool = new androidx.core.util.pptaJ6yKTU(size);
        return createPool(pool, factory);
    }

    public static <T extends Poolable> Pools.Pool<T> newSynchronizedPool(int size, Factory<T> factory) {
        Pools.Pool<T> pool = new androidx.core.util.CR0GjE3pRj(size);
        return createPool(pool, factory);
    }

    public static <T> Pools.Pool<List<T>> newListPool() {
        return newListPool(20);
    }

    /**
     * Unlike newSimplePool, not limited to Poolable types; released lists are cleared so a
     * reacquired list starts empty. The no-argument overload uses a size of 20.
     */
    public static <T> Pools.Pool<List<T>> newListPool(int size) {
        Pools.Pool<List<T>> pool = new androidx.core.util.CR0GjE3pRj(size);
        Factory<List<T>> factory = new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        };
        Resetter<List<T>> resetter = new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        };
        return createPool(pool, factory, resetter);
    }

    private static <T extends Poolable> Pools.Pool<T> createPool(Pools.Pool<T> pool, Factory<T> factory) {
        return createPool(pool, factory, FactoryPools.<T>noOpResetter());
    }

    private static <T> Pools.Pool<T> createPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new ResettingPool<>(pool, factory, resetter);
    }

    private static <T> Resetter<T> noOpResetter() {
        return (Resetter<T>) noOpResetter;
    }

    public static interface Poolable {
        PoolHelper getPoolHelper();
    }

    private static final class ResettingPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> mPool;
        private final Factory<T> mFactory;
        private final Resetter<T> mResetter;

        ResettingPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            mPool = pool;
            mFactory = factory;
            mResetter = resetter;
        }

        @Override
        public T acquire() {
            T result = mPool.acquire();
            if ((result == null)) {
                // Acquire never returns null: an empty pool falls back to the factory, and the
                // isLoggable guard skips building the message when verbose logging is off.
                result = mFactory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolHelper().setInPool(false);
            }
            return result;
        }

        @Override
        public boolean release(T object) {
            if (object instanceof Poolable) {
                ((Poolable) object).getPoolHelper().setInPool(true);
            }
            // The in-pool flag is set before reset, then the object goes back to the wrapped pool,
            // whose boolean result is returned as is.
            mResetter.reset(object);
            return mPool.release(object);
        }
    }
}

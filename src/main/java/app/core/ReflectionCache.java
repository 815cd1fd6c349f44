/*
 * Holds two shared lookups for navigation argument reflection: a one-element parameter-type array
 * holding Bundle, and a map from Labeled keys to Method objects. The getters hand out these same
 * instances, so a write by one caller is seen by all.
 */
package app.core;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public final class ReflectionCache {
    @SuppressWarnings("unchecked")
    private static final Class<Bundle>[] bundleParamTypes = new Class[]{Bundle.class};
    private static final ArrayMap<Labeled<? extends NavArgs>, Method> methodCache = new ArrayMap<>();

    public static final Class<Bundle>[] getBundleParamTypes() {
        return bundleParamTypes;
    }

    public static final ArrayMap<Labeled<? extends NavArgs>, Method> getMethodCache() {
        return methodCache;
    }
}

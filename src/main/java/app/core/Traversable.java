/*
 * Any type that can supply an Iterator over its elements.
 */
package app.core;

import java.util.Iterator;

public interface Traversable<T> {
    Iterator<T> iterator();
}

/*
 * Abstract Collection of Object that also carries CollectionMarker; it declares nothing itself, so
 * subclasses supply every Collection method.
 */
package app.core;

import java.util.Collection;

public abstract class ObjectCollection implements Collection<Object>, CollectionMarker {
}

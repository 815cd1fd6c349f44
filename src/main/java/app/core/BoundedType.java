/*
 * Extends CarDataListener with read access to a collection of upper-bound type references.
 */
package app.core;

import java.util.Collection;

public interface BoundedType extends CarDataListener {
    Collection<TypeReference> getUpperBounds();
}

/*
 * Nested container that exposes its owner and child containers and filters Item3 values with a
 * predicate over Element2.
 */
package app.core;

import java.util.Collection;

public interface FilterableContainer extends AnnotationsOwner, Entity {
    QualifiedName getOwner();

    Collection<FilterableContainer> getChildren();

    Collection<Item3> filter(Predicate<? super Element2, Boolean> predicate);
}

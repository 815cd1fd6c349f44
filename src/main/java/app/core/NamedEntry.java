/*
 * Describes an annotated entry that has a name, a descriptor and an active flag.
 */
package app.core;

public interface NamedEntry extends AnnotationsOwner {
    Element2 getName();

    Marker3 getDescriptor();

    boolean isActive();
}

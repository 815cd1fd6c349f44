/*
 * Marker interface that adds no members to TypeBase, only a further type to implement.
 */
package app.core;

public interface ClassDescriptorMarker extends TypeBase {
}

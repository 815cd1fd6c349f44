/*
 * Adds no members of its own beyond the interface it extends.
 */
package app.core;

public interface ProviderBinding extends Pykm6eRigv.pptaJ6yKTU {
}

/*
 * Interface adding no members to Pykm6eRigv.pptaJ6yKTU.
 */
package app.core;

public interface ScopeHolder extends Pykm6eRigv.pptaJ6yKTU {
}

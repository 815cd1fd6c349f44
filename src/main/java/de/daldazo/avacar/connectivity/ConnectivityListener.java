/*
 * Declares an interface with no methods.
 */
package de.daldazo.avacar.connectivity;

public interface ConnectivityListener {
}

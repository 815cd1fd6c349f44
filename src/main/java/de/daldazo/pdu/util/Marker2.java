/*
 * Declares no members; implementing it only tags a type with this interface.
 */
package de.daldazo.pdu.util;

public interface Marker2 {
}

/*
 * Contract for anything that exposes a name and a position.
 */
package app.core;

public interface Locatable {
    String getName();
    Position getPosition();
}

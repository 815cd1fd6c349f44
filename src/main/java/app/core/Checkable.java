/*
 * Adds to ResultState a single query that tells whether the implementor is checked.
 */
package app.core;

public interface Checkable extends ResultState {

    boolean isChecked();

}

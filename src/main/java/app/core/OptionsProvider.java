/*
 * Adds a getOptions accessor for a ConsentDataSource to Annotations2.
 */
package app.core;

public interface OptionsProvider extends Annotations2 {
    ConsentDataSource getOptions();
}

/*
 * Supplies a screen model and its protocol info to callers.
 */
package app.core;

public interface ScreenProvider {
    ScreenModel getModel();

    Protocol getInfo();
}

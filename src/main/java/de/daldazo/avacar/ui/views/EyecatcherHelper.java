/*
 * Declares static add and remove entry points for eyecatcher listeners; both bodies are empty, so
 * a call changes no state.
 */
package de.daldazo.avacar.ui.views;

public final class EyecatcherHelper {
    public static void removeListener(EyecatcherDialog.EyecatcherListener eyecatcherListener) {
    }

    public static void addListener(EyecatcherDialog.EyecatcherListener eyecatcherListener) {
    }
}

package de.daldazo.avacar.ui.views.layout_view;

/**
 * Lets a caller set a separator's visibility using a View constant.
 */
public interface SeparatorController {
    /**
     * Sets the visibility of the separator.
     *
     * @param visibility a View visibility constant
     */
    void setSeparatorVisibility(int visibility);
}

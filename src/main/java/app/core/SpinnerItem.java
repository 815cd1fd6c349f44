package app.core;

/**
 * An entry of SpinnerAdapter2: the text the spinner shows for it.
 */
public interface SpinnerItem {

    String getLabel();
}

package app.core;

/**
 * An entry of LabelSpinnerAdapter: the text the spinner shows for it.
 */
public interface SpinnerItem {

    String getLabel();
}

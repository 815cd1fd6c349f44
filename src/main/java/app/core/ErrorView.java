package app.core;

/** An offers view that can show that loading failed. */
public interface ErrorView extends BaseView {

    void showError();
}

package app.core;

/** Base of the offers SDK's MVP view contracts; each screen's contract adds its own calls. */
public interface BaseView {
}

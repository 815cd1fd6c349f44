package app.core;

/**
 * A single on/off switch; implementations decide where the state comes from.
 */
public interface FeatureFlag {
    boolean isEnabled();
}

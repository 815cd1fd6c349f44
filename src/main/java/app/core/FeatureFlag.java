package app.core;

/**
 * The name under which some fragments still take part in back handling; it is the same contract
 * as {@link IOnBackPressed}.
 */
public interface FeatureFlag extends IOnBackPressed {
}

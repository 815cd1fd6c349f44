/*
 * Marker interface that adds no members beyond those inherited from BaseListener.
 */
package app.core;

public interface BackupStateListener extends BaseListener {
}

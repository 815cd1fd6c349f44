/*
 * Marker type that adds no members, so every implementer is simply a BaseSource.
 */
package app.core;

public interface LevelSource extends BaseSource { }

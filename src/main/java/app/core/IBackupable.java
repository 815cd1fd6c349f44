package app.core;

/**
 * A record that goes into the backup; the name some record types use for HasId.
 */
public interface IBackupable extends HasId {
}

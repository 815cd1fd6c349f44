package app.core;

import de.daldazo.avacar.persistence.IdentifiableEntity;

/**
 * A record that goes into the backup. Besides its local id it has the id it carries on the
 * backend; a record type without a server id of its own uses the local id for both.
 */
public interface HasId extends IdentifiableEntity {

    default long getServerId() {
        return getId();
    }

    /** A record type that keeps no server id of its own has nothing to store. */
    default void setServerId(long serverId) {
    }
}

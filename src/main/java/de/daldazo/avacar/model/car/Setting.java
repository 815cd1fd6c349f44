/*
 * Holds one setting as a string value with a priority and a version, identified by a local
 * settingId and a remote id. Only accessors are present, and none of them validates its argument.
 * remoteId starts at -1 and changes only through setRemoteId.
 */
package de.daldazo.avacar.model.car;

import java.io.Serializable;

import de.daldazo.avacar.persistence.IdentifiableEntity;

public class Setting implements Serializable, IdentifiableEntity {
    /** The id of the Setting */
    private long settingId;
    /** The value as String */
    private String value = "";
    /** The priority */
    private int priority;
    /** The version of that Setting */
    private int version;
    /** The remote id */
    private long remoteId = -1;

    public int getPriority() {
        return priority;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public int getVersion() {
        return version;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void setId(long id) {
        this.settingId = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public long getId() {
        return settingId;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Holds one name and value pair as a backup item; the id stays -1 until setId assigns one, and
 * toString prints the pair as name : value, for example a : b.
 */
package de.daldazo.avacar.settings;

import app.core.IBackupable;

public class KeyValueItem implements IBackupable {

    private long id = -1;
    private String name;
    private String value;

    public KeyValueItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }


    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return name + " : " + value;
    }
}

/*
 * Entity for a car's display name, theme and refresh interval; equality and hashing depend only on
 * the record id.
 */
package de.daldazo.avacar.model.car;

import de.daldazo.avacar.persistence.IdentifiableEntity;

public class CarPreferences implements IdentifiableEntity {

    private long recordId;
    private String displayName;

    private String theme;
    /**
     * Starts at -1 until a caller sets it.
     */
    private long refreshInterval;

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /**
     * Strings start empty rather than null.
     */
    public CarPreferences() {
        this.displayName = "";
        this.theme = "";
        this.refreshInterval = -1;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getTheme() {
        return theme;
    }

    @Override
    public void setId(long localId) {
        this.recordId = localId;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Compares only recordId, so two unsaved instances with id 0 are equal whatever their other
     * fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance is never equal to a base instance.
        if (o == null || CarPreferences.class != o.getClass()) return false;

        CarPreferences that = (CarPreferences) o;

        return recordId == that.recordId;
    }

    @Override
    public long getId() {
        return this.recordId;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones; recordId 4294967297 gives (4294967297 ^ 1)
        // cast to int, which is 0.
        return (int) (recordId ^ (recordId >>> 32));
    }
}

package de.daldazo.avacar.persistence;

/**
 * Marks objects as identifiable by a numeric id.
 */
public interface IdentifiableEntity {
    /**
     * @return identification for object
     */
    long getId();

    /**
     * Sets the numeric id that getId returns.
     */
    void setId(long id);
}

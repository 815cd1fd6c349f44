package app.core;

import java.util.List;

/**
 * Data access layer for {@link
 * de.daldazo.avacar.model.car.SmoothDriveCriteria smooth drive criteria}.
 */
public abstract class SmoothDriveCriteria
    extends BaseDao<de.daldazo.avacar.model.car.SmoothDriveCriteria> {

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getTableName() {
        // Subclasses inherit this table name unless they override it, so changing it moves every
        // criteria query to another table.
        return "smooth_drive_criteria";
    }

    /**
     * Get the {@link de.daldazo.avacar.model.car.SmoothDriveCriteria smooth drive criteria} for a criterion.
     *
     * @param name the criterion.
     *
     * @return the matching entities.
     */
    public abstract List<de.daldazo.avacar.model.car.SmoothDriveCriteria> getCriteria(
        SmoothDriveCriterion name);

    /**
     * Reset the smooth drive criteria.
     */
    public abstract void reset();

    /**
     * Get the number of all smooth drive criteria
     *
     * @return the criteria count
     */
    public abstract int getCount();
}

package app.core;

import de.daldazo.avacar.persistence.IdentifiableEntity;

/**
 * The name the Java DAO types use for BaseDao: their rows are stored through BaseDao's calls and
 * changes reach its observers.
 */
public abstract class AbstractDAO<T extends IdentifiableEntity> extends BaseDao<T> {
}

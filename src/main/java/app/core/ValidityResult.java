package app.core;

/** Result of the session check: the session still holds. */
public final class ValidityResult extends BaseEntity {
}

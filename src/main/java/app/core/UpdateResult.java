package app.core;

/** Result of updating the consent on the server. */
public final class UpdateResult extends BaseEntity {
}

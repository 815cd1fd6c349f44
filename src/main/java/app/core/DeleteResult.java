package app.core;

/** Result of a request whose answer carries nothing, such as an event sent. */
public final class DeleteResult extends BaseEntity {
}

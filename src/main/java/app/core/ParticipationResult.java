package app.core;

/** Result of accepting or declining the legal texts. */
public final class ParticipationResult extends BaseEntity {
}

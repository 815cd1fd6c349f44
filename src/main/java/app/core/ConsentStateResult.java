package app.core;

/** Result of the consent check: whether the user has consented or still has to decide. */
public final class ConsentStateResult extends BaseEntity {
    private final ConsentState state;

    public ConsentStateResult(ConsentState state) {
        this.state = state;
    }

    public ConsentState getState() {
        return state;
    }
}

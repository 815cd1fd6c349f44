package app.core;

/** One communication parameter (id and value) of a {@link ScheduleRequest}. */
public final class CommunicationParameterSource {
    private int id;
    private int value;

    public CommunicationParameterSource(int id, int value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }
}

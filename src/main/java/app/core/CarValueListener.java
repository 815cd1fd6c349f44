package app.core;

/**
 * Listener of live car values. SignalManager registers classes annotated with
 * {@link Subscriptions} for the signals named there and calls the callback of the signal's type
 * (SignalMapper.typeOf); listeners of "ALL_DONGLE_VALUES" get every event in onDataReceived.
 */
public interface CarValueListener {
    void onDoubleValue(String signal, double value);

    void onStringValue(String signal, String value);

    void onBooleanValue(String signal, boolean value);

    void onDataReceived(CarEvent event);
}

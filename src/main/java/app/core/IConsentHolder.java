package app.core;

/**
 * Tells the PDU library whether the user allows the car's data to be collected and sent; the app
 * hands it to PDUManager.init.
 */
public interface IConsentHolder {
    boolean isDataCollectionAllowed();
}

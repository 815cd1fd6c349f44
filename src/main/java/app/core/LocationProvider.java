package app.core;

import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

/**
 * Where the offers SDK gets the user's position and the travel distance between two places.
 */
public interface LocationProvider {
    /** The current position; with useExplicitGpsLocation a fresh fix is looked up. */
    SimpleLocation getLocation(boolean useExplicitGpsLocation) throws WeCommerceException;

    void getDistance(String source, String destination, String mode, WeCommerceCallback<DistanceDataHolder> callback);

    /** Sets the known position; null makes the next getLocation look it up. */
    void setLocation(SimpleLocation location);
}

/*
 * An Offer that Gson can map with two extra long timestamps, one for creation and one for when the
 * details were seen. The protected no-argument constructor passes null or 0 for every parent
 * constructor argument.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import de.evnodex.wecommercesdk.Offer;

import java.io.Serializable;

public final class StoredOffer extends Offer implements Serializable {
    @SerializedName("creationTimestamp")
    private long creationTimestamp;
    @SerializedName("seenDetailsTimestamp")
    private long seenDetailsTimestamp;

    protected StoredOffer() {
        super(null, null, null, null, null, 0, null, null, null, null, null, null, null);
    }
}

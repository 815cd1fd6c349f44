/*
 * Value object pairing a non-null URL with a subscription interval. It also looks up a numeric URL
 * id from DataIdRegistry once, at construction. Equality, hashing and toString use only the URL
 * and interval, so two instances can be equal even if their stored ids differ.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Subscription {
    private final String url;
    private final int subscriptionInterval;
    private final int urlHash;

    public Subscription(String url, int subscriptionIntervall) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.subscriptionInterval = subscriptionIntervall;
        // The registry is queried on every construction, and the result is fixed for this
        // instance.
        this.urlHash = DataIdRegistry.getInstance().getUrlId(url);
    }

    public final int getSubscriptionInterval() {
        return subscriptionInterval;
    }

    public final int getUrlHash() {
        return urlHash;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof Subscription) && Intrinsics.areEqual(url, ((Subscription) other).url) && subscriptionInterval == ((Subscription) other).subscriptionInterval) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String subscriptionUrl = url;
        int hash = (subscriptionUrl != null ? subscriptionUrl.hashCode() : 0) * 31;
        // For example, the hash is url.hashCode() * 31 + interval, so equal URL and interval give
        // equal hashes, as equals requires.
        return hash + subscriptionInterval;
    }

    @Override
    public String toString() {
        return "Subscription(url=" + url + ", subscriptionIntervall=" + subscriptionInterval + ")";
    }
}

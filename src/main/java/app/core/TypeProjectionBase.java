/*
 * Gives projections value semantics from three getters: isReady, getSettings and getPolicy. Ready
 * projections print as "*"; others print as the policy, prefixed by the settings unless those are
 * INVARIANT.
 */
package app.core;

public abstract class TypeProjectionBase implements ConsentDataSource {
    @Override
    public int hashCode() {
        // A ready projection hashes with 17 in place of its policy; equal projections still hash
        // alike, since equals demands matching readiness and settings.
        return (getSettings().hashCode() * 31) + (isReady() ? 17 : getPolicy().hashCode());
    }

    @Override
    public String toString() {
        if (isReady()) {
            return "*";
        }
        if (getSettings() == Variance2.INVARIANT) {
            return getPolicy().toString();
        }
        return getSettings() + " " + getPolicy();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConsentDataSource)) {
            return false;
        }
        ConsentDataSource consentDataSource = (ConsentDataSource) obj;
        if (isReady() != consentDataSource.isReady()) {
            return false;
        }
        if (getSettings() != consentDataSource.getSettings()) {
            return false;
        }
        return getPolicy().equals(consentDataSource.getPolicy());
    }
}

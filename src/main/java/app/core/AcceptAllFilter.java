/*
 * Stateless singleton matcher whose matches answers true for every fingerprint, null included, so
 * nothing is filtered out.
 */
package app.core;

public final class AcceptAllFilter implements Matcher2 {
    public static final AcceptAllFilter INSTANCE;

    private AcceptAllFilter() {
    }

    static {
        INSTANCE = new AcceptAllFilter();
    }

    @Override
    public boolean matches(PackageFingerprint fingerprint) {
        return true;
    }
}

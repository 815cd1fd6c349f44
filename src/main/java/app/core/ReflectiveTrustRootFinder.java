/*
 * Finds the trusted root for a certificate by calling a findTrustAnchorByIssuerAndSignature method
 * through reflection. create returns null when the trust manager's own class does not declare that
 * method, so callers must check for null. findTrustRoot returns the anchor's trusted certificate,
 * or null when no anchor is found or the invoked method throws.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class ReflectiveTrustRootFinder implements TrustRootFinder {
    private final Method findMethod;
    private final X509TrustManager trustManager;

    public ReflectiveTrustRootFinder(X509TrustManager x509TrustManager, Method method) {
        this.findMethod = method;
        this.trustManager = x509TrustManager;
    }

    public static TrustRootFinder create(X509TrustManager x509TrustManager) {
        try {
            // getDeclaredMethod looks only at the exact runtime class. A method inherited from a
            // superclass is not found here.
            Method declaredMethod = x509TrustManager.getClass().getDeclaredMethod("findTrustAnchorByIssuerAndSignature", X509Certificate.class);
            // This lets a non-public method be invoked. After it, an IllegalAccessException is not
            // expected, which is why findTrustRoot turns one into an AssertionError.
            declaredMethod.setAccessible(true);
            return new ReflectiveTrustRootFinder(x509TrustManager, declaredMethod);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public X509Certificate findTrustRoot(X509Certificate x509Certificate) {
        try {
            TrustAnchor trustAnchor = (TrustAnchor) this.findMethod.invoke(this.trustManager, x509Certificate);
            if (trustAnchor != null) {
                return trustAnchor.getTrustedCert();
            }
            return null;
        } catch (IllegalAccessException e) {
            throw new AssertionError();
        } catch (InvocationTargetException e) {
            return null;
        }
    }
}

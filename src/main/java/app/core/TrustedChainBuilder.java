package app.core;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Rebuilds the chain from the leaf up to a trust root, reordering certificates and dropping any
 * that do not sign the current one.
 */
public final class TrustedChainBuilder extends CertificateChainCleaner {

    private final CertificateFinder trustRootFinder;

    public TrustedChainBuilder(CertificateFinder trustRootFinder) {
        this.trustRootFinder = trustRootFinder;
    }

    /**
     * Returns true if {@code certificate} names {@code issuer} as its issuer and its
     * signature verifies with {@code issuer}'s public key.
     */
    private boolean isIssuedBy(X509Certificate certificate, X509Certificate issuer) {
        // The name comparison runs first, so the costly signature check happens only for a
        // plausible issuer.
        if (!certificate.getIssuerDN().equals(issuer.getSubjectDN())) {
            return false;
        }
        try {
            certificate.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException {

        Deque<Certificate> queue = new ArrayDeque<Certificate>(chain);
        List<Certificate> result = new ArrayList<Certificate>();
        // The first certificate is taken as the leaf; an empty chain makes removeFirst throw
        // NoSuchElementException.
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        chainLoop:
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

            // If this cert has been signed by a trusted cert, use that. Add the trusted certificate
            // to the end of the chain unless it's already present. (That would happen if the first
            // certificate in the chain is itself a self-signed and trusted CA certificate.)
            X509Certificate trustedCert = trustRootFinder.findTrustRoot(toVerify);
            if (trustedCert != null) {
                // Keeps a trusted self-signed leaf from appearing twice.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }

                // A self-signed trusted certificate ends the chain.
                if (isIssuedBy(trustedCert, trustedCert))
                    return result;

                // A trusted certificate that is not self-signed keeps the search going toward its
                // own issuer.
                foundTrustedCertificate = true;
                continue;
            }

            // Search for the certificate in the chain that signed this certificate. This is
            // typically the next element in the chain, but it could be any element.
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signingCert = (X509Certificate) i.next();
                if (isIssuedBy(toVerify, signingCert)) {
                    // Each certificate is used once, so a signing cycle cannot repeat forever.
                    i.remove();
                    result.add(signingCert);
                    continue chainLoop;
                }
            }

            // No signer left in the chain: accept it only if a trusted certificate was found.
            if (foundTrustedCertificate) {
                return result;
            }
            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        return other instanceof TrustedChainBuilder
                && ((TrustedChainBuilder) other).trustRootFinder.equals(trustRootFinder);
    }

    @Override
    public int hashCode() {
        return trustRootFinder.hashCode();
    }
}

/*
 * Indexes certificates by subject name so that the issuer of a given certificate can be found. The
 * constructor groups the supplied certificates under their subject principal, in insertion order.
 * findIssuer looks up the group whose subject equals the certificate's issuer name, then returns
 * the first candidate whose public key verifies the certificate's signature. Equality and hash
 * code depend only on that grouped map.
 */
package app.core;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class IssuerIndex implements CertificateFinder {
    private final Map<X500Principal, Set<X509Certificate>> certificatesBySubject = new LinkedHashMap<>();

    public IssuerIndex(X509Certificate... certificates) {
        for (X509Certificate certificate : certificates) {
            X500Principal subjectX500Principal = certificate.getSubjectX500Principal();
            Set<X509Certificate> subjectCertificates = this.certificatesBySubject.get(subjectX500Principal);
            if (subjectCertificates == null) {
                // A set per subject drops a certificate given twice, while distinct certificates
                // sharing one subject keep their order, so earlier ones are tried first in
                // findIssuer.
                subjectCertificates = new LinkedHashSet<>(1);
                this.certificatesBySubject.put(subjectX500Principal, subjectCertificates);
            }
            subjectCertificates.add(certificate);
        }
    }

    @Override // app.core.CertificateFinder
    public X509Certificate findIssuer(X509Certificate certificate) {
        X500Principal issuerX500Principal = certificate.getIssuerX500Principal();
        Set<X509Certificate> issuerCertificates = this.certificatesBySubject.get(issuerX500Principal);
        if (issuerCertificates == null) {
            return null;
        }
        for (X509Certificate issuerCertificate : issuerCertificates) {
            PublicKey issuerPublicKey = issuerCertificate.getPublicKey();
            try {
                // A name match alone is not enough. verify throws for a key that did not sign, and
                // any exception just moves on to the next candidate, so null comes back when none
                // verifies.
                certificate.verify(issuerPublicKey);
                return issuerCertificate;
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || ((o instanceof IssuerIndex) && ((IssuerIndex) o).certificatesBySubject.equals(this.certificatesBySubject));
    }

    @Override
    public int hashCode() {
        return this.certificatesBySubject.hashCode();
    }
}

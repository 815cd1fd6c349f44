/*
 * Value object for a completed TLS session: its protocol version, cipher suite and the certificate
 * lists from both sides. read is the only way to build one. It maps the session's Java names to
 * TlsVersion and CipherSuite and turns the certificate arrays into lists through
 * CertificateUtil.immutableList. equals and hashCode cover all four fields, so two handshakes
 * match only when every part matches.
 */
package app.core;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class Handshake {
    private final CipherSuite cipherSuite;
    private final List<Certificate> localCertificates;
    private final List<Certificate> peerCertificates;
    private final TlsVersion tlsVersion;

    private Handshake(TlsVersion tlsVersion, CipherSuite cipherSuite, List<Certificate> peerCertificates, List<Certificate> localCertificates) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.peerCertificates = peerCertificates;
        this.localCertificates = localCertificates;
    }

    /**
     * Throws IllegalStateException when the session reports no cipher suite or no protocol, before
     * any certificate is read.
     */
    public static Handshake read(SSLSession session) {
        List peerCertificateList;
        List localCertificateList;
        String cipherSuite = session.getCipherSuite();
        if (cipherSuite == null) {
            throw new IllegalStateException("cipherSuite == null");
        }
        CipherSuite suite = CipherSuite.forJavaName(cipherSuite);
        String protocol = session.getProtocol();
        if (protocol == null) {
            throw new IllegalStateException("tlsVersion == null");
        }
        TlsVersion version = TlsVersion.forJavaName(protocol);
        Certificate[] certificates = null;
        // An unverified peer gives an empty list instead of an exception.
        try {
            certificates = session.getPeerCertificates();
        } catch (SSLPeerUnverifiedException ignored) {
        }
        if (certificates != null) {
            peerCertificateList = CertificateUtil.immutableList(certificates);
        } else {
            peerCertificateList = Collections.emptyList();
        }
        // A null local array, when this side sent no certificate, also becomes an empty list, so
        // both fields hold a list either way.
        Certificate[] localCertificates = session.getLocalCertificates();
        if (localCertificates != null) {
            localCertificateList = CertificateUtil.immutableList(localCertificates);
        } else {
            localCertificateList = Collections.emptyList();
        }
        return new Handshake(version, suite, peerCertificateList, localCertificateList);
    }

    public List<Certificate> getPeerCertificates() {
        return this.peerCertificates;
    }

    public CipherSuite getCipherSuite() {
        return this.cipherSuite;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Handshake)) {
            return false;
        }
        Handshake handshake = (Handshake) obj;
        // The certificate lists compare element by element and in order.
        if (!this.tlsVersion.equals(handshake.tlsVersion) || !this.cipherSuite.equals(handshake.cipherSuite) || !this.peerCertificates.equals(handshake.peerCertificates) || !this.localCertificates.equals(handshake.localCertificates)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Fold with multiplier 31 seeded with 527 (17 * 31) over the same four fields that equals
        // compares, so equal handshakes hash alike.
        return ((((527 + this.tlsVersion.hashCode()) * 31 + this.cipherSuite.hashCode()) * 31 + this.peerCertificates.hashCode()) * 31) + this.localCertificates.hashCode();
    }
}

/*
 * Wraps an Android Context and builds a TLS SSLContext whose trust comes from X.509 certificates
 * read from asset files named at construction. The constructor calls createSslContext, which asks
 * createTrustManagerFactory to parse each asset into a fresh in-memory KeyStore and initialize a
 * TrustManagerFactory from it. On success the context is initialized with those trust managers and
 * the first one is kept for getTrustManager. Every failure is logged and yields null rather than
 * an exception, and getSslContext retries the build when the stored context is null.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomTrustContext extends ContextWrapper {
    /**
     * The fully qualified class name serves as the log tag.
     */
    private final String tag = CustomTrustContext.class.getName();
    /**
     * Null when the last build failed; getSslContext uses that to decide whether to rebuild.
     */
    private SSLContext sslContext;
    /**
     * Static, so all instances share it; every certificate parsed by any build is appended here.
     */
    private static List<X509Certificate> certificates;
    /**
     * Assigned only after SSLContext.init succeeds, so it stays null whenever no build has
     * succeeded.
     */
    private X509TrustManager trustManager;
    /**
     * Kept so getSslContext can rebuild from the same asset list.
     */
    private List<String> certificateFiles;

    CustomTrustContext(final Context baseContext, final List<String> certificateFiles) {
        super(baseContext);
        this.certificateFiles = certificateFiles;
        // A failed build leaves the field null instead of throwing, so construction succeeds even
        // with unreadable assets.
        this.sslContext = this.createSslContext(certificateFiles);
    }

    private SSLContext createSslContext(final List<String> certificateFiles) {
        AppLogger.debug(tag, "Creating SSLContext with trusted CAs....");
        final TrustManagerFactory factory = this.createTrustManagerFactory(certificateFiles);
        // Rejects a null factory and an empty manager array, since managers[0] is read further
        // down.
        if (factory == null || factory.getTrustManagers() == null || factory.getTrustManagers().length == 0) {
            AppLogger.debug(tag, "Custom TrustManager factory invalid, cannot create SSLContext");
            return null;
        }
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException ex) {
            AppLogger.debug(tag, "Could not create SSLContext: " + ex.getMessage());
            return null;
        }
        final TrustManager[] managers = factory.getTrustManagers();
        try {
            // Only trust managers are supplied; the null key managers and SecureRandom leave those
            // to the provider's defaults.
            sslContext.init(null, factory.getTrustManagers(), null);
        } catch (KeyManagementException e) {
            AppLogger.error(tag, "Could not initialize SSLContext: " + e.getMessage());
            return null;
        }
        // Reads the first manager and casts it to X509TrustManager, the interface getTrustManager
        // returns.
        trustManager = (X509TrustManager)managers[0];
        return sslContext;
    }

    X509TrustManager getTrustManager() {
        return this.trustManager;
    }

    private TrustManagerFactory createTrustManagerFactory(final List<String> certificates) {
        CertificateFactory certificateFactory;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            AppLogger.error(tag, "Problem with creating X.509 certificate factory");
            AppLogger.error(tag, e.getMessage());
            return null;
        }
        final String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty keystore; without a load call,
            // setCertificateEntry would throw because the store is uninitialized.
            keyStore.load(null, null);
        } catch (KeyStoreException e) {
            AppLogger.error(tag, "Exception: " + e.getMessage());
            return null;
        } catch (CertificateException e) {
            AppLogger.error(tag, "Exception: " + e.getMessage());
            return null;
        } catch (NoSuchAlgorithmException e) {
            AppLogger.error(tag, "Exception: " + e.getMessage());
            return null;
        } catch (IOException e) {
            AppLogger.error(tag, "Exception: " + e.getMessage());
            return null;
        }
        Certificate generatedCert;
        // A file that fails to open or parse is logged and skipped, and the loop continues; if
        // none loads, the factory is initialized from an empty keystore.
        for (int i = 0; i < certificates.size(); i++) {
            final String assetFile = certificates.get(i);
            final AssetManager assetManager = this.getBaseContext().getAssets();
            try {
                // try-with-resources closes the asset stream even when parsing throws.
                try (final InputStream inputStream = new BufferedInputStream(assetManager.open(assetFile))) {
                    generatedCert = certificateFactory.generateCertificate(inputStream);
                    AppLogger.debug(tag, "Generated certificate for certificateFile:  ( " + ((X509Certificate)generatedCert).getSubjectDN() + " )");
                    this.certificates.add((X509Certificate) generatedCert);
                    try {
                        // The alias uses the list index, so aliases stay unique; with files a, b,
                        // c where b fails, the entries are certificate0 and certificate2.
                        keyStore.setCertificateEntry("certificate" + i, generatedCert);
                    } catch (KeyStoreException e) {
                        AppLogger.error(tag, "KeyStoreException: " + e.getMessage());
                    }
                }
            } catch (IOException | CertificateException e) {
                AppLogger.debugWithException(tag, "Exception while reading InputStream", e);
            }
        }
        final String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory factory;
        try {
            factory = TrustManagerFactory.getInstance(algorithm);
            // Passing this keystore makes its certificate entries the trust anchors, instead of
            // the platform's default store.
            factory.init(keyStore);
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Only the stack trace is logged before returning null.
            AppLogger.debugStackTrace(tag, e.getStackTrace());
            return null;
        }
        AppLogger.debug(tag, "Successfully created the custom TrustManager factory");
        return factory;
    }

    public SSLContext getSslContext() {
        // Lazily retries a build that failed in the constructor or an earlier call.
        if (this.sslContext == null) {
            this.sslContext = this.createSslContext(this.certificateFiles);
        }
        return this.sslContext;
    }

    static {
        // Creates the shared list once, when the class is loaded.
        CustomTrustContext.certificates = new ArrayList<X509Certificate>();
    }
}

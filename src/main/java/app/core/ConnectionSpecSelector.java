/*
 * Picks TLS connection specs for successive attempts by walking the list in order, so each retry
 * gets the next compatible spec. The expected order is selectConnectionSpec, then isRecoverable on
 * failure, then selectConnectionSpec again. nextModeIndex and the two flags carry state between
 * these calls, so each answer depends on the calls already made on the same instance.
 */
package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {
    private final List<com.squareup.okhttp.ConnectionSpec> connectionSpecs;
    private boolean isFallback;
    private boolean isCompatibleRetry;
    /**
     * Index of the first spec not yet tried; it only moves forward, so one instance never picks
     * the same spec twice.
     */
    private int nextModeIndex = 0;

    public ConnectionSpecSelector(List<com.squareup.okhttp.ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    private boolean hasCompatibleSpec(SSLSocket socket) {
        for (int i = this.nextModeIndex; i < this.connectionSpecs.size(); i++) {
            if (this.connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }

    public com.squareup.okhttp.ConnectionSpec selectConnectionSpec(SSLSocket socket) throws IOException {
        com.squareup.okhttp.ConnectionSpec connectionSpec = null;
        int size = this.connectionSpecs.size();
        for (int i = this.nextModeIndex; i < size; i++) {
            com.squareup.okhttp.ConnectionSpec candidate = this.connectionSpecs.get(i);
            if (candidate.isCompatible(socket)) {
                connectionSpec = candidate;
                // Example: with specs [A, B, C] and A compatible, A is returned and the next call
                // starts at B.
                this.nextModeIndex = i + 1;
                break;
            }
        }
        if (connectionSpec != null) {
            // Recorded for isRecoverable: true only if some spec after the chosen one is also
            // compatible, so a retry has a spec to move to.
            this.isCompatibleRetry = hasCompatibleSpec(socket);
            HttpInternals.instance.applyConnectionSpec(connectionSpec, socket, this.isFallback);
            return connectionSpec;
        }
        throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.isFallback + ", modes=" + this.connectionSpecs + ", supported protocols=" + Arrays.toString(socket.getEnabledProtocols()));
    }

    public boolean isRecoverable(IOException e) {
        // Set before any check, so the next selection is applied as a fallback even when this
        // returns false. Only handshake or SSL protocol errors that are not certificate failures
        // allow a retry.
        this.isFallback = true;
        if (!this.isCompatibleRetry) {
            return false;
        }
        if (e instanceof ProtocolException) {
            return false;
        }
        if (e instanceof InterruptedIOException) {
            return false;
        }
        if ((e instanceof SSLHandshakeException) && (e.getCause() instanceof CertificateException)) {
            return false;
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }
        return (e instanceof SSLHandshakeException) || (e instanceof SSLProtocolException);
    }
}

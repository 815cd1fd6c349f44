/*
 * Identifies an installed package by name, version name, a caller-supplied debuggable flag, and
 * the set of SHA-512 digests of its signatures. Digests are encoded as URL-safe, unwrapped Base64
 * and held in a set, so their order does not matter. equals and hashCode compare all four values,
 * with signatures summed in the hash to stay order-independent.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

public class PackageFingerprint {
    public final String packageName;
    public final Set<String> signatures;
    public final String versionName;
    public final Boolean debuggable;

    /**
     * Name, version and signatures come from the PackageInfo; debuggable comes only from the
     * argument.
     */
    public PackageFingerprint(PackageInfo packageInfo,
                              boolean debuggable) {

        this(
                packageInfo.packageName,
                hashSignatures(packageInfo.signatures),
                packageInfo.versionName,
                debuggable
        );
    }

    public PackageFingerprint(String packageName,
                              Set<String> signatures,
                              String versionName,
                              boolean debuggable) {

        this.packageName = packageName;
        // Stored by reference, so changing the set afterwards changes this object's equality and
        // hash.
        this.signatures = signatures;
        this.versionName = versionName;
        this.debuggable = debuggable;
    }


    public static String hashSignature(Signature signature) {
        try {
            // A 64-byte digest encodes to 88 characters, padding kept, with '-' and '_' in place
            // of '+' and '/'.
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            byte[] signatureBytes = signature.toByteArray();
            digest.update(signatureBytes);
            byte[] digestBytes = digest.digest();

            String signatureEncoded = Base64.encodeToString(digestBytes,
                    Base64.URL_SAFE | Base64.NO_WRAP);

            return signatureEncoded;

        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException("Platform does not support" +
                    "SHA-512 hashing");
        }
    }


    public static Set<String> hashSignatures(Signature[] signatures) {
        // Equal signatures give equal strings, so duplicates collapse into one entry.
        Set<String> signaturesEncoded = new HashSet<>();

        for (Signature signature : signatures) {
            signaturesEncoded.add(hashSignature(signature));
        }
        return signaturesEncoded;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof PackageFingerprint)) {
                    return false;
        }
        PackageFingerprint that = (PackageFingerprint) other;

        boolean basicResult = this.packageName.equals(that.packageName) &&
                this.versionName.equals(that.versionName) &&
                (this.debuggable == that.debuggable);

        return basicResult && (this.signatures.equals(that.signatures));
    }

    @Override
    public int hashCode() {
        int value = this.packageName.hashCode();
        value = 92821 * value + this.versionName.hashCode();
        // Multiplying by 92821 before each add mixes the fields in order; int overflow wraps
        // silently.
        value = 92821 * value + (this.debuggable ? 1 : 0);

        // Addition ignores order, so equal sets give the same sum whatever their iteration order.
        for (String signature : signatures) {
            value += signature.hashCode();
        }

        return value;
    }

}

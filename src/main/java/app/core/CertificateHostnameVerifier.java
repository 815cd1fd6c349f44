package app.core;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

/**
 * A HostnameVerifier that checks the host against the certificate's subject alternative
 * names, falling back to the subject's common name.
 */
public final class CertificateHostnameVerifier implements HostnameVerifier {
    /**
     * Holds no state, so one shared instance, with a private constructor.
     */
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    /** Quick and dirty pattern to differentiate IP addresses from hostnames. */
    private static final Pattern IPV_ADDRESS_PATTERN =
        Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private CertificateHostnameVerifier() {
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            // Only the first certificate of the peer chain is checked; an SSLException, such as an
            // unverified peer, yields false instead of propagating.
            return verifyCertificate(host, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean verifyCertificate(String host, X509Certificate certificate) {
        // A host that looks like an IP literal is matched only against IP entries, never against
        // DNS names or the CN.
        return isIpAddress(host)
            ? verifyIpAddress(host, certificate)
            : verifyDnsOrCommonName(host, certificate);
    }

    private boolean verifyDnsOrCommonName(String host, X509Certificate certificate) {
        // Basically, check the host name based on the subject alternative
        // names (DNS entries) of the certificate. If it isn't present fall
        // back to the obsoleted solution, where we check the CN (common
        // name) of the subject of the certificate.
        String hostToLower = host.toLowerCase(Locale.US);
        // The CN fallback runs only if the certificate has no DNS entries at all. A certificate
        // with DNS entries that all fail is rejected even if its CN would match.
        boolean hasDns = false;

        // 2 is the DNS name type of a subject alternative name
        for (String name : getSubjectAltNamesOfType(certificate, 2)) {
            hasDns = true;
            if (matchesDnsName(hostToLower, name)) {
                return true;
            }
        }

        if (!hasDns) {
            X500Principal principal = certificate.getSubjectX500Principal();
            // Only the CN chosen by findMostSpecific is tried.
            String cn = new DistinguishedNameParser(principal).findMostSpecific("cn");
            if (cn != null) {
                return matchesDnsName(hostToLower, cn);
            }
        }

        return false;
    }

    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();

        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }

            for (List<?> alt : subjectAlternativeNames) {
                // Each entry is a list whose first two items are type and value; null or shorter
                // entries are skipped.
                if (alt == null || alt.size() < 2) {
                    continue;
                }
                Integer typeInt = (Integer) alt.get(0);
                if (typeInt == null) {
                    continue;
                }
                if (typeInt == type) {
                    String value = (String) alt.get(1);
                    if (value != null) {
                        result.add(value);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            // An unparseable extension counts as having no names, so the DNS check then falls back
            // to the CN.
            return Collections.emptyList();
        }
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        // 7 is the IP address type of a subject alternative name
        for (String altIpAddress : getSubjectAltNamesOfType(certificate, 7)) {
            // The match is case-insensitive so hex letters of IPv6 addresses match in either case.
            // There is no normalisation: "::1" and "0:0:0:0:0:0:0:1" differ.
            if (ipAddress.equalsIgnoreCase(altIpAddress)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the IP address and DNS subject alt names of the provided {@code certificate},
     * IP addresses first.
     */
    public static List<String> getAllSubjectAltNames(X509Certificate certificate) {
        List<String> ips = getSubjectAltNamesOfType(certificate, 7);
        List<String> dns = getSubjectAltNamesOfType(certificate, 2);
        List<String> altNames = new ArrayList<>(ips.size() + dns.size());
        altNames.addAll(ips);
        altNames.addAll(dns);
        return altNames;
    }

    /**
     * The pattern is loose: anything with a colon and hex digits, or only digits and dots, counts
     * as an IP, so "1.2.3" does too.
     */
    static boolean isIpAddress(String input) {
        return IPV_ADDRESS_PATTERN.matcher(input).matches();
    }

    /**
     * Returns true iff {@code hostName} matches the domain name {@code pattern}.
     *
     * @param hostName lower-case host name.
     * @param pattern domain name pattern from certificate. May be a wildcard pattern such as
     *     {@code *.android.com}.
     */
    private boolean matchesDnsName(String hostName, String pattern) {
        // Reject empty or malformed names
        if (hostName == null || hostName.length() == 0 || hostName.startsWith(".") || hostName.endsWith("..")) {
            // A leading dot or a trailing ".." makes the name malformed.
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }

        // Make both names absolute domain names (ending with "." for the root dns zone)
        if (!hostName.endsWith(".")) {
            // "example.com" becomes "example.com." so a host given with or without the root dot
            // compares the same.
            hostName += '.';
        }
        if (!pattern.endsWith(".")) {
            pattern += '.';
        }
        // hostName must already be lower case; only the pattern is lowered here.
        pattern = pattern.toLowerCase(Locale.US);

        if (!pattern.contains("*")) {
            // Not a wildcard pattern -- hostName and pattern must match exactly.
            return hostName.equals(pattern);
        }
        // Wildcard match

        // Only patterns starting with "*." and holding no other asterisk are supported
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
            // "*.example.com" passes this check; "f*.example.com" and "*.*.com" do not.
            return false;
        }

        // hostName must be at least as long as the pattern because asterisk must
        // match a non-empty string.
        if (hostName.length() < pattern.length()) {
            return false;
        }

        // A bare "*" or "*." pattern matches no host.
        if ("*.".equals(pattern)) {
            return false;
        }

        // Check the end of the pattern is in the hostName, and it's in the right place.
        // hostName = a.b.example.com
        // pattern  = *.example.com
        String suffix = pattern.substring(1);
        if (!hostName.endsWith(suffix)) {
            return false;
        }

        // "a.example.com." (14 chars) with suffix ".example.com." (13 chars) gives 1.
        int suffixStartIndexInHostName = hostName.length() - suffix.length();

        if (suffixStartIndexInHostName <= 0) {
            return true;
        }

        // Asterisk can't match a dot.
        int firstDotIndex = hostName.lastIndexOf('.', suffixStartIndexInHostName -1);
        // With "a.b.example.com." the dot at index 1 lies before the suffix, so the asterisk would
        // span two labels and the match fails. "a.example.com." has no such dot and matches.
        return firstDotIndex == -1;
    }

}

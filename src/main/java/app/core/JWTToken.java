package app.core;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The claims of a JSON Web Token (header.payload.signature), read without checking the signature.
 */
public class JWTToken {
    private final JSONObject claims;

    private JWTToken(JSONObject claims) {
        this.claims = claims;
    }

    /**
     * Reads the payload of the token. A token that is empty or cannot be read gives a token with no
     * claims, which counts as expired.
     */
    public static JWTToken decode(String token) {
        JSONObject claims = new JSONObject();
        if (token != null) {
            String[] parts = token.split("\\.");
            if (parts.length >= 2) {
                try {
                    byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                    claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
                } catch (IllegalArgumentException | JSONException e) {
                    claims = new JSONObject();
                }
            }
        }
        return new JWTToken(claims);
    }

    /** Expiry time (claim "exp") in seconds since the epoch, 0 when absent. */
    public long getExpiresAt() {
        return claims.optLong("exp", 0L);
    }

    public boolean isExpired() {
        return getExpiresAt() * 1000L <= System.currentTimeMillis();
    }

    public String getSubject() {
        return claims.optString("sub", null);
    }

    /** The signed-in user's name as the token gives it: its subject. */
    public String getUserName() {
        return getSubject();
    }

    public String getClaim(String name) {
        return claims.optString(name, null);
    }
}

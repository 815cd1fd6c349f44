/*
 * Stores one user name and password in a private SharedPreferences file through a single lazily
 * built instance. init binds that file, and the get, set and clear calls then read or write its
 * two keys.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the parking heater account in the app's preferences; init must run before the other calls.
 */
public final class CredentialStore {
    private static final String PREFERENCES = "heater_credentials";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "password";

    private static CredentialStore instance;
    /**
     * Null until init runs, so any of the other calls made before it throws NullPointerException.
     */
    private SharedPreferences preferences;

    private CredentialStore() {
    }

    public static synchronized CredentialStore getInstance() {
        if (instance == null) {
            instance = new CredentialStore();
        }
        return instance;
    }

    public void init(Context context) {
        // Uses the application context, so the held preferences do not keep an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Empty user name and password while none is stored. */
    public Credentials getCredentials() {
        Credentials credentials = new Credentials();
        credentials.setUserName(preferences.getString(KEY_USER_NAME, ""));
        credentials.setPassword(preferences.getString(KEY_PASSWORD, ""));
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // following getCredentials already sees the new pair.
        preferences.edit()
                .putString(KEY_USER_NAME, credentials.getUserName())
                .putString(KEY_PASSWORD, credentials.getPassword())
                .apply();
    }

    public void clearCredentials() {
        preferences.edit().remove(KEY_USER_NAME).remove(KEY_PASSWORD).apply();
    }
}

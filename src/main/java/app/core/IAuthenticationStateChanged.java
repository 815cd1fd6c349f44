package app.core;

/**
 * Told when the user signs in or out.
 */
public interface IAuthenticationStateChanged {
    void onLoginStateChanged();
}

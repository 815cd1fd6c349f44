package app.core;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;

import java.util.concurrent.Executor;

/**
 * An action for AuthState.performActionWithFreshTokens whose result is handed to onComplete on the
 * given executor instead of the thread that delivered the tokens.
 */
public abstract class ExecutorCallback implements AuthState.AuthStateAction {
    private final Executor executor;

    public ExecutorCallback(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(final String accessToken, final String idToken, final AuthorizationException exception) {
        executor.execute(() -> onComplete(accessToken, idToken, exception));
    }

    public abstract void onComplete(String accessToken, String idToken, AuthorizationException exception);
}

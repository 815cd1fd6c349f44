package app.core;

import kotlin.Metadata;
import android.app.Activity;
import android.content.Intent;

import javax.net.ssl.SSLContext;

@Metadata(d1 = "\0v\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\b\bf\u0018\u00002\u00020\u0001:\u0002./J\b\u0010\u0002\u001a\u00020\u0003H&J\b\u0010\u0004\u001a\u00020\u0005H&J\b\u0010\u0006\u001a\u00020\u0007H&J\u0018\u0010\b\u001a\u00020\u00032\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH&J\b\u0010\r\u001a\u00020\u000eH&J\u0010\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0010\u001a\u00020\u0007H&J\u0010\u0010\u0011\u001a\u00020\u00032\u0006\u0010\u0012\u001a\u00020\u0013H&J\u0018\u0010\u0014\u001a\u00020\u000e2\u000e\u0010\u0015\u001a\n\u0018\u00010\u0016j\u0004\u0018\u0001`\u0017H&J\u001a\u0010\u0018\u001a\u00020\u00032\u0010\u0010\u0019\u001a\f\u0012\u0004\u0012\u00020\u00030\u001aj\u0002`\u001bH&J\u0010\u0010\u001c\u001a\u00020\u000e2\u0006\u0010\u001d\u001a\u00020\u001eH&J\u0010\u0010\u001f\u001a\u00020\u000e2\u0006\u0010\u001d\u001a\u00020 H&J0\u0010!\u001a\u00020\u00032\u0006\u0010\"\u001a\u00020#2\u0006\u0010$\u001a\u00020%2\u0006\u0010&\u001a\u00020%2\u0006\u0010'\u001a\u00020(2\u0006\u0010\u0010\u001a\u00020\u0007H&J\u0010\u0010)\u001a\u00020\u00032\u0006\u0010*\u001a\u00020%H&J \u0010+\u001a\u00020\u00032\u0006\u0010\"\u001a\u00020#2\u0006\u0010$\u001a\u00020%2\u0006\u0010'\u001a\u00020(H&J\u0010\u0010,\u001a\u00020\u000e2\u0006\u0010\u001d\u001a\u00020\u001eH&J\u0010\u0010-\u001a\u00020\u000e2\u0006\u0010\u001d\u001a\u00020 H&\u00a8\u00060", d2 = {"Lde/daldazo/weidlib/authentication/IAuthenticationManager;", "", "deauthenticate", "", "getDecodedToken", "Lde/daldazo/weidlib/authentication/model/JWTToken;", "getIdToken", "", "init", "configuration", "Lde/daldazo/weidlib/authentication/IAuthorizationConfiguration;", "sslContext", "Ljavax/net/ssl/SSLContext;", "isAuthenticated", "", "isConsentGiven", "consent", "performActionWithFreshTokens", "task", "Lde/daldazo/weidlib/authentication/IAuthenticationManager$ITokenTask;", "performSoftLogoutIfNeeded", "e", "Ljava/lang/Exception;", "Lkotlin/Exception;", "refreshToken", "onFinishListener", "Lkotlin/Function0;", "Lde/daldazo/weidlib/authentication/IOnFinishListener;", "registerAuthenticationListener", "listener", "Lde/daldazo/weidlib/authentication/IAuthenticationListener;", "registerAuthenticationStateChangedListener", "Lde/daldazo/weidlib/authentication/IAuthenticationStateChanged;", "requestConsent", "invocationContext", "Landroid/app/Activity;", "completeIntent", "Landroid/content/Intent;", "cancelIntent", "requestCode", "", "resumeAuthentication", "intent", "startAuthentication", "unregisterAuthenticationListener", "unregisterAuthenticationStateChangedListener", "ITokenTask", "OperationType", "weidlib_release"}, mv = {1, 1, 15})
public interface AuthenticationManager {
    public boolean isAuthenticated();

    public boolean isConsentGiven(String consent);

    public void requestConsent(Activity invocationContext, Intent completeIntent, Intent cancelIntent, int requestCode, String consent);

    public String getIdToken();

    public JWTToken getDecodedToken();

    public void performActionWithFreshTokens(ITokenTask task);

    public void init(IAuthorizationConfiguration configuration, SSLContext sslContext);

    public void refreshToken(Function0<Unit> onFinishListener);

    public boolean registerAuthenticationListener(IAuthenticationListener listener);

    public boolean unregisterAuthenticationListener(IAuthenticationListener listener);

    public boolean registerAuthenticationStateChangedListener(IAuthenticationStateChanged listener);

    public boolean unregisterAuthenticationStateChangedListener(IAuthenticationStateChanged listener);

    public boolean performSoftLogoutIfNeeded(Exception e);

    public void startAuthentication(Activity invocationContext, Intent intent, int requestCode);

    public void resumeAuthentication(Intent intent);

    public void deauthenticate();

    public static interface ITokenTask {
        public void onFinish(String accessToken, String idToken, Exception exception);
    }

    public static enum OperationType {
        AUTHENTICATION_STARTED,
        AUTHENTICATION,
        JUST_BEFORE_DEAUTHENTICATION,
        DEAUTHENTICATION,
        SOFT_DEAUTHENTICATION,
        CONSENT
    }
}

/*
 * Supplies fixed endpoint strings to ConnectConfig callers by overriding its getters with
 * constants; only getAuthorizeUrl builds its result at call time, from the app's current UI
 * locale.
 */
package app.core;

import de.daldazo.avacar.AvaCarApp;

public class SkodaServerConfig extends ConnectConfig {
    @Override
    public String getDeviceId() {
        return "https://account.identity.example/myaccount?login_hint=";
    }

    @Override
    public String getDefaultUrl() {
        return "https://identity.example/oidc/v1/logout";
    }

    @Override
    public String getFallbackUrl() {
        return "";
    }

    @Override
    public String getRedirectUri() {
        return "exampleconnect://app.example/oauth2redirect";
    }

    @Override
    public String getAppId() {
        return "YOUR_CLIENT_ID";
    }

    @Override
    public String getBaseUrl() {
        return "https://platform.apps.example/mobility-platform/";
    }

    @Override
    public String getDummyUrl() {
        return "https://fleet.apps.example/";
    }

    @Override
    public String getUserId() {
        return "https://activation.apps.example";
    }

    @Override
    public String getAuthorizeUrl() {
        // The locale goes in as the ui_locales query value without encoding, so a locale of "de"
        // yields the authorize URL followed by "?ui_locales=de".
        StringBuilder sb = new StringBuilder();
        sb.append("?ui_locales=");
        sb.append(AvaCarApp.getInstance().getUiLocale());
        return "https://identity.example/oidc/v1/authorize" + sb.toString();
    }

    @Override
    public String getAuthToken() {
        // Same host as getDummyUrl, with the same mobility-platform path that getBaseUrl uses.
        return "https://fleet.apps.example/mobility-platform/";
    }

    @Override
    public String[] getScopes() {
        // A new one-element array is built on each call, so a caller that changes it does not
        // affect later calls.
        return new String[]{"cert/amazon.crt"};
    }

    @Override
    public String getServiceRootUrl() {
        // Same host as getBaseUrl, without its mobility-platform path segment.
        return "https://platform.apps.example/";
    }

    @Override
    public String getConsentUrl() {
        return "https://consent.identity.example/";
    }

    @Override
    public String getPlaceholderUrl() {
        return "https://api.finance.example/";
    }
}

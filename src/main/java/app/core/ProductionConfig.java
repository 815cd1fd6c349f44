package app.core;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;

/**
 * The configuration BuildStage uses by default. Every service of the backend and the sign-in
 * server are reached under one base URL, which is a setting: the system property "backend.url"
 * when given, else the string resource backend_url (this machine's loopback, where the stand-in
 * server of stubs/ listens).
 */
public class ProductionConfig extends ConnectConfig {

    public static final String BACKEND_URL_PROPERTY = "backend.url";

    /**
     * The base URL, always ending with "/".
     */
    public static String getServerUrl() {
        String url = System.getProperty(BACKEND_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = AvaCarApp.getInstance().getString(R.string.backend_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    @Override
    public String getBaseUrl() {
        return getServerUrl();
    }

    @Override
    public String getAuthorizeUrl() {
        return getServerUrl() + "oidc/authorize";
    }

    @Override
    public String getTokenUrl() {
        return getServerUrl() + "oidc/token";
    }

    @Override
    public String getRedirectUri() {
        return "exampleconnect://app.example/oauth2redirect";
    }

    @Override
    public String getClientId() {
        return "connect-app";
    }

    @Override
    public String getAppId() {
        return getServerUrl() + "wepark/";
    }

    @Override
    public String getUserId() {
        return getServerUrl() + "consent/";
    }

    @Override
    public String getDummyUrl() {
        return getServerUrl() + "fleet/";
    }

    @Override
    public String getAuthToken() {
        return getServerUrl() + "fleet/mobility-platform/";
    }

    @Override
    public String getDeviceId() {
        return getServerUrl() + "oidc/account?login_hint=";
    }

    @Override
    public String getDefaultUrl() {
        return getServerUrl() + "oidc/logout";
    }

    /**
     * The maintenance package page of the leasing provider (ProdServiceEndpoints.getKey).
     */
    @Override
    public String getPlaceholderUrl() {
        return getServerUrl() + "finance/";
    }

    /**
     * Also the insurance service's base URL, which Retrofit needs to end with "/".
     */
    @Override
    public String getInsuranceUrl() {
        return getServerUrl() + "stinsurance/";
    }

    @Override
    public String getApiVersion() {
        return "v1";
    }

    @Override
    public String getAppName() {
        return "connect";
    }

    @Override
    public String getAuthHeader() {
        return "Authorization";
    }

    @Override
    public String getCountry() {
        return AvaCarApp.getChosenCountry().getIsoCode();
    }

    @Override
    public String getLanguage() {
        return getLanguageCode();
    }

    /**
     * The certificate files (assets) the connections trust besides the system's; the loopback
     * server needs none.
     */
    @Override
    public String[] getScopes() {
        return new String[0];
    }
}

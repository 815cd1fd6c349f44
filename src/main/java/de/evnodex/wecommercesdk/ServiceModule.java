/*
 * Builds the SDK's service objects, one factory method per service. Each method first rejects null
 * arguments with Kotlin's parameter checks, then constructs a concrete implementation from its
 * arguments alone. The methods take their dependencies as parameters rather than calling each
 * other, so the caller must build in dependency order. That order is: settings, then Client
 * storage, then the locale provider (which needs storage) and the location provider (which needs
 * the network service), then the UI service, offers manager and legal text fetcher. The consent
 * manager comes last, since it takes the offers manager among its nine inputs. No method caches
 * what it returns.
 */
package de.evnodex.wecommercesdk;

import android.content.Context;

import app.core.Client;
import app.core.ConsentStorageManager;

import app.core.LocaleProvider;

import app.core.LocaleSettings;

import app.core.LocationProvider;

import app.core.DeviceLocationProvider;

import kotlin.jvm.internal.Intrinsics;

import app.core.ResultCallbackFactory;

import app.core.WeCommerceNetworkService;


public class ServiceModule {

    /**
     * Context passed to the constructor; only getContext exposes it, since every provide method
     * takes its own context argument instead.
     */
    private final Context context;

    public ServiceModule(Context context) {
        // Fails on a null context before the field is assigned, so a constructed module always
        // holds a non-null context.
        Intrinsics.checkParameterIsNotNull(context, "application");
        this.context = context;
    }

    /**
     * Returns a new SdkSettings on every call; services share one settings object only if the
     * caller passes the same instance to each provide method.
     */
    public SdkSettings provideGlobalParameters() {
        return new SdkSettings();
    }

    public Context getContext() {
        return context;
    }

    public ConsentManagerService provideConsentManager(
            Context context,
            WeCommerceNetworkService networkService,
            Client consentStorageService,
            ConsentFetcher legalTextService,
            SdkSettings globalParameters,
            UiService uiService,
            LocationProvider locationService,
            LocaleProvider localizationService,
            OffersManagerService offersManagerService) {
        // All nine arguments are checked in parameter order, so when several are null the
        // exception names the first of them.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(networkService, "networkService");
        Intrinsics.checkParameterIsNotNull(consentStorageService, "consentStorageService");
        Intrinsics.checkParameterIsNotNull(legalTextService, "legalTextService");
        Intrinsics.checkParameterIsNotNull(globalParameters, "globalParameters");
        Intrinsics.checkParameterIsNotNull(uiService, "uiService");
        Intrinsics.checkParameterIsNotNull(locationService, "locationService");
        Intrinsics.checkParameterIsNotNull(localizationService, "localizationService");
        Intrinsics.checkParameterIsNotNull(offersManagerService, "offersManagerService");
        // Arguments pass straight through in the order they arrive; the offers manager must
        // already exist, so provideOffersManager has to run before this.
        return new ConsentManager(context,
                networkService,
                consentStorageService,
                legalTextService,
                globalParameters,
                uiService,
                locationService,
                localizationService,
                offersManagerService);
    }

    /**
     * The store of the signed-in user and the consent flag.
     */
    public Client provideConsentStorageService(Context context, SdkSettings globalParameters) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(globalParameters, "globalParameters");
        // Storage depends only on context and settings, so it can be built right after
        // provideGlobalParameters.
        return new ConsentStorageManager(context, globalParameters);
    }

    public UiService provideUiService(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Needs only a context; the UI service it returns is an input to the offers manager, the
        // consent manager and the result callback factory.
        return new UiManager(context);
    }

    public ConsentFetcher provideLegalTextService(
            WeCommerceNetworkService networkService,
            LocaleProvider localizationService,
            SdkSettings globalParameters) {
        Intrinsics.checkParameterIsNotNull(networkService, "networkService");
        Intrinsics.checkParameterIsNotNull(localizationService, "localizationService");
        Intrinsics.checkParameterIsNotNull(globalParameters, "globalParameters");
        // Requires the locale provider, so provideLocalizationService must have run before this.
        return new LegalTextManager(networkService, localizationService, globalParameters);
    }

    public OffersManagerService provideOffersManager(
            Context context,
            WeCommerceNetworkService networkService,
            UiService uiService,
            Client consentStorageService,
            SdkSettings globalParameters,
            LocationProvider locationService,
            LocaleProvider localizationService) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(networkService, "networkService");
        Intrinsics.checkParameterIsNotNull(uiService, "uiService");
        Intrinsics.checkParameterIsNotNull(consentStorageService, "consentStorageService");
        Intrinsics.checkParameterIsNotNull(globalParameters, "globalParameters");
        Intrinsics.checkParameterIsNotNull(locationService, "locationService");
        Intrinsics.checkParameterIsNotNull(localizationService, "localizationService");
        // Needs storage, location and locale already built, but not the consent manager: the
        // dependency runs one way only, since the consent manager takes the offers manager and not
        // the reverse.
        return new OffersManager(context,
                networkService,
                uiService,
                consentStorageService,
                globalParameters,
                locationService,
                localizationService);
    }

    public ResultCallbackFactory provideResultHandlerFactory(UiService uiService) {
        Intrinsics.checkParameterIsNotNull(uiService, "uiService");
        return new ResultCallbackFactory(uiService);
    }

    public LocationProvider provideLocationService(
            Context context,
            WeCommerceNetworkService networkService,
            SdkSettings globalParameters) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(networkService, "networkService");
        Intrinsics.checkParameterIsNotNull(globalParameters, "globalParameters");
        // Built from context, network service and settings; unlike the locale provider it does not
        // need the Client storage.
        return new DeviceLocationProvider(context, networkService, globalParameters);
    }

    public LocaleProvider provideLocalizationService(
            Client consentStorageService,
            SdkSettings globalParameters) {
        Intrinsics.checkParameterIsNotNull(consentStorageService, "consentStorageService");
        Intrinsics.checkParameterIsNotNull(globalParameters, "globalParameters");
        // Takes the Client storage, so provideConsentStorageService must run before this.
        return new LocaleSettings(consentStorageService, globalParameters);
    }
}

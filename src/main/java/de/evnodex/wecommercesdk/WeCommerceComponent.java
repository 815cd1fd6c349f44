/*
 * Builds the SDK's object graph with the Dagger library. Builder collects a required service
 * module and defaults a network module, and the private constructor's initialize() wires every
 * shared service as a DoubleCheck provider, so each is created lazily on its first get() and then
 * reused for the life of this component. Non-static inner child components, one per screen,
 * fragment or view, are created by the SdkComponent methods from a module. Each child builds its
 * own view and presenter providers on top of the outer fields and injects one target type.
 * Providers must be assigned before any factory that takes them, because each factory receives
 * whatever a field holds at that moment.
 */
package de.evnodex.wecommercesdk;

import android.content.Context;

import de.evnodex.wecommercesdk.activities.coupon.CouponActivity;
import de.evnodex.wecommercesdk.activities.coupon.CouponActivityInjector;
import de.evnodex.wecommercesdk.activities.coupon.CouponActivityMembersInjector;
import de.evnodex.wecommercesdk.activities.coupon.CouponModule;
import de.evnodex.wecommercesdk.activities.coupon.CouponPresenter;
import de.evnodex.wecommercesdk.activities.coupon.CouponPresenterFactory;
import de.evnodex.wecommercesdk.activities.coupon.CouponView;
import de.evnodex.wecommercesdk.activities.coupon.CouponViewFactory;
import de.evnodex.wecommercesdk.activities.datasecurity.DatasecurityActivity;
import de.evnodex.wecommercesdk.activities.datasecurity.DatasecurityActivityInjector;
import de.evnodex.wecommercesdk.activities.datasecurity.DatasecurityActivityMembersInjector;
import de.evnodex.wecommercesdk.activities.datasecurity.DatasecurityModule;
import de.evnodex.wecommercesdk.activities.datasecurity.DatasecurityPresenter;
import de.evnodex.wecommercesdk.activities.datasecurity.DatasecurityPresenterFactory;
import de.evnodex.wecommercesdk.activities.datasecurity.DatasecurityView;
import de.evnodex.wecommercesdk.activities.datasecurity.DatasecurityViewFactory;
import de.evnodex.wecommercesdk.activities.history.OffersListActivity;
import de.evnodex.wecommercesdk.activities.history.OffersListActivityInjector;
import de.evnodex.wecommercesdk.activities.history.OffersListActivityMembersInjector;
import de.evnodex.wecommercesdk.activities.history.OffersListModule;
import de.evnodex.wecommercesdk.activities.history.OffersListPresenter;
import de.evnodex.wecommercesdk.activities.history.OffersListPresenterFactory;
import de.evnodex.wecommercesdk.activities.history.OffersListView;
import de.evnodex.wecommercesdk.activities.history.OffersListViewFactory;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferActivity;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferActivityInjector;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferActivityMembersInjector;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferDetailsPresenter;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferDetailsPresenterFactory;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferDetailsView;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferDetailsViewFactory;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferDetailsViewModule;
import de.evnodex.wecommercesdk.activities.terms.TermsActivity;
import de.evnodex.wecommercesdk.activities.terms.TermsActivityInjector;
import de.evnodex.wecommercesdk.activities.terms.TermsActivityMembersInjector;
import de.evnodex.wecommercesdk.activities.terms.TermsModule;
import de.evnodex.wecommercesdk.activities.terms.TermsPresenterContract;
import de.evnodex.wecommercesdk.activities.terms.TermsPresenterFactory;
import de.evnodex.wecommercesdk.activities.terms.TermsView;
import de.evnodex.wecommercesdk.activities.terms.TermsViewFactory;
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUseActivity;
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUseActivityInjector;
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUseActivityMembersInjector;
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUseModule;
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUseMvpPresenter;
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUseMvpView;
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUsePresenterFactory;
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUseViewFactory;
import de.evnodex.wecommercesdk.activities.welcome.WelcomeActivity;
import de.evnodex.wecommercesdk.activities.welcome.WelcomeActivityInjector;
import de.evnodex.wecommercesdk.activities.welcome.WelcomeActivityMembersInjector;
import de.evnodex.wecommercesdk.activities.welcome.WelcomeModule;
import de.evnodex.wecommercesdk.activities.welcome.WelcomePresenter;
import de.evnodex.wecommercesdk.activities.welcome.WelcomePresenterFactory;
import de.evnodex.wecommercesdk.activities.welcome.WelcomeView;
import de.evnodex.wecommercesdk.activities.welcome.WelcomeViewFactory;
import de.evnodex.wecommercesdk.customviews.chat.ChatMvpView;
import de.evnodex.wecommercesdk.customviews.chat.ChatMvpViewFactory;
import de.evnodex.wecommercesdk.customviews.chat.ChatPresenter;
import de.evnodex.wecommercesdk.customviews.chat.ChatPresenterFactory;
import de.evnodex.wecommercesdk.customviews.chat.ChatPresenterModule;
import de.evnodex.wecommercesdk.customviews.chat.ChatView;
import de.evnodex.wecommercesdk.customviews.chat.ChatViewInjector;
import de.evnodex.wecommercesdk.customviews.chat.ChatViewMembersInjector;

import app.core.Client;

import app.core.ConsentProfileService;

import app.core.ConsentService;

import app.core.CostServiceFactory;

import app.core.CouponService;

import app.core.DistanceService;

import dagger.internal.DoubleCheck;

import app.core.ErrorReportingView;

import app.core.EventSink;

import app.core.ExtendedMarkerType;

import app.core.NearOffersModule;

import app.core.FragmentComponent;

import app.core.HistoryService;

import app.core.LocaleProvider;

import app.core.LocationProvider;

import app.core.MarkerTypeFactory;

import dagger.MembersInjector;

import dagger.internal.MembersInjectors;

import app.core.ModuleProviderFactory;

import app.core.ModuleProvidesFactory;

import app.core.NearOffersPresenter;

import app.core.NearOffersFragment;

import app.core.ProviderMembersInjector;

import app.core.NetworkModule;

import app.core.NonNullProvider;

import app.core.OffersPresenterFactory;

import app.core.ProviderFactory;

import app.core.OffersService;

import dagger.internal.Preconditions;

import app.core.LastReceivedOffersFragment;

import app.core.ProfileEventListener;


import app.core.ProvidedValueFactory;

import javax.inject.Provider;

import app.core.ComponentProvider;

import app.core.ResultCallbackFactory;

import app.core.ServiceModuleFactory;

import app.core.TokenApi;

import app.core.VehicleService;

import app.core.WarningSource;

import app.core.WeCommerceNetworkService;

import app.core.WelcomeFragmentHandler;

import app.core.WelcomeSlideFragment;


/**
 * Every provider field is scoped to one instance of this class, so two components from two build()
 * calls hold two separate sets of services, while all child components of one instance share a
 * single set.
 */
public final class WeCommerceComponent implements SdkComponent {
    /**
     * Each top-level provider field is assigned exactly once, in initialize(), and never
     * reassigned; child components read these fields through the enclosing instance rather than
     * taking copies.
     */
    private Provider<Context> contextProvider;

    private Provider<SdkSettings> sdkSettingsProvider;

    private Provider<UiService> uiServiceProvider;

    private Provider<ResultCallbackFactory> resultCallbackFactoryProvider;

    private Provider<ConsentService> consentServiceProvider;

    private Provider<TokenApi> tokenApiProvider;

    private Provider<ConsentProfileService> consentProfileServiceProvider;

    /**
     * The offers, history, coupon and distance services all come from the network module, each
     * through its own factory class, and each is wrapped so the module is asked at most once.
     */
    private Provider<OffersService> offersServiceProvider;

    private Provider<HistoryService> historyServiceProvider;

    private Provider<CouponService> couponServiceProvider;

    private Provider<DistanceService> distanceServiceProvider;

    private Provider<VehicleService> vehicleServiceProvider;

    /**
     * Combines the eight REST services held above; later services such as location, consent and
     * offers take this one provider rather than the individual REST services.
     */
    private Provider<WeCommerceNetworkService> weCommerceNetworkServiceProvider;

    private Provider<Client> clientProvider;

    private Provider<LocaleProvider> localeProvider;

    private Provider<LocationProvider> locationServiceProvider;

    /**
     * Fed by the network service, the locale provider and the settings; the consent manager below
     * is the only consumer in this component.
     */
    private Provider<ConsentFetcher> consentFetcherProvider;

    private Provider<OffersManagerService> offersManagerProvider;

    private Provider<ConsentManagerService> consentManagerServiceProvider;

    /**
     * Built last in initialize(), and used only by inject(WeCommerceSDK).
     */
    private MembersInjector<WeCommerceSDK> weCommerceSDKMembersInjector;

    /**
     * Private, so instances only come from Builder.build(), which guarantees serviceModule is
     * present. The network module is defaulted there.
     */
    private WeCommerceComponent(Builder builder) {
        // Running initialize() inside the constructor means every provider field is set before the
        // instance is returned from build(), so no child component or inject() call can observe a
        // null provider.
        initialize(builder);
    }


    /**
     * Each call gives a fresh builder with no modules set; setModule must be called before
     * build(), or build() throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Factories receive the provider object currently stored in a field, so a field read before
     * its assignment would hand the factory null; the statements below are ordered so each
     * dependency is assigned first. networkModule is copied into a local final variable so the
     * lambdas below can capture it.
     */
    private void initialize(final Builder builder) {
        final NetworkModule networkModule = builder.networkModule;
        // Context and settings come first because nearly every service takes one or both of them.
        this.contextProvider =
                DoubleCheck.provider(
                        ContextFactory.create(builder.serviceModule));
        // Settings come from the service module alone, like the context, so they have no ordering
        // constraint beyond being assigned before their first consumer.
        this.sdkSettingsProvider =
                DoubleCheck.provider(
                        ServiceFactory.create(builder.serviceModule));
        // Takes the context provider assigned just above, which is why the context must come
        // first.
        this.uiServiceProvider =
                DoubleCheck.provider(
                        WeCommerceSdkFactory.create(builder.serviceModule, this.contextProvider));
        // Built from the UI service provider, so uiServiceProvider has to be assigned before this
        // line; every screen's presenter later takes this result callback factory.
        this.resultCallbackFactoryProvider =
                DoubleCheck.provider(
                        WeCommerceServiceFactory.create(builder.serviceModule, this.uiServiceProvider));
        // The REST layer: one Retrofit service per part of the server, then the network service
        // that takes all eight.
        this.consentServiceProvider =
                DoubleCheck.provider(() -> networkModule.provideConsentService());
        // The lambda calls the module method only when the DoubleCheck provider is first asked,
        // and DoubleCheck keeps the result, so provideTokenApi runs at most once per component.
        this.tokenApiProvider =
                DoubleCheck.provider(() -> networkModule.provideTokenApi());
        this.consentProfileServiceProvider =
                DoubleCheck.provider(() -> networkModule.provideConsentProfileService());
        // Unlike the consent, token, profile and vehicle services, which are supplied by lambdas,
        // this one and the next three use factory classes built on the module; either way
        // DoubleCheck caches the first value returned.
        this.offersServiceProvider =
                DoubleCheck.provider(
                        NonNullProvider.create(networkModule));
        this.historyServiceProvider =
                DoubleCheck.provider(
                        ModuleProvidesFactory.create(networkModule));
        this.couponServiceProvider =
                DoubleCheck.provider(
                        ProvidedValueFactory.create(networkModule));
        this.distanceServiceProvider =
                DoubleCheck.provider(
                        ModuleProviderFactory.create(networkModule));
        this.vehicleServiceProvider =
                DoubleCheck.provider(() -> networkModule.provideVehicleService());
        // The module is passed along with the eight providers in a fixed order matching the
        // factory's parameters; DoubleCheck defers the factory's own get() until this provider is
        // first asked.
        this.weCommerceNetworkServiceProvider =
                DoubleCheck.provider(
                        CostServiceFactory.create(networkModule,
                                this.consentServiceProvider,
                                this.tokenApiProvider,
                                this.consentProfileServiceProvider,
                                this.offersServiceProvider,
                                this.historyServiceProvider,
                                this.couponServiceProvider,
                                this.distanceServiceProvider,
                                this.vehicleServiceProvider));
        // The user store needs the context and settings; the locale provider reads it.
        this.clientProvider =
                DoubleCheck.provider(
                        ClientFactory.create(builder.serviceModule, this.contextProvider, this.sdkSettingsProvider));
        // Reads the client store, so clientProvider must be assigned on the line above before this
        // factory is created.
        this.localeProvider =
                DoubleCheck.provider(
                        LocaleProviderFactory.create(builder.serviceModule, this.clientProvider, this.sdkSettingsProvider));
        // Takes the network service, so the location provider can only be wired after the REST
        // block; the offers manager, consent manager and several child components depend on it.
        this.locationServiceProvider =
                DoubleCheck.provider(
                        LocationProviderFactory.create(builder.serviceModule, this.contextProvider,
                                this.weCommerceNetworkServiceProvider, this.sdkSettingsProvider));
        this.consentFetcherProvider =
                DoubleCheck.provider(
                        ConsentServiceFactory.create(builder.serviceModule, this.weCommerceNetworkServiceProvider,
                                this.localeProvider, this.sdkSettingsProvider));
        // The offers manager must precede the consent manager, which takes it.
        this.offersManagerProvider =
                DoubleCheck.provider(
                        SdkServiceFactory.create(builder.serviceModule,
                                this.contextProvider,
                                this.weCommerceNetworkServiceProvider,
                                this.uiServiceProvider,
                                this.clientProvider,
                                this.sdkSettingsProvider,
                                this.locationServiceProvider,
                                this.localeProvider));
        // Takes nine providers, including offersManagerProvider and consentFetcherProvider, so it
        // is the last service provider to be wired; the data security, welcome, terms and terms of
        // use child components all share this single instance.
        this.consentManagerServiceProvider =
                DoubleCheck.provider(
                        CoreServiceFactory.create(builder.serviceModule,
                                this.contextProvider,
                                this.weCommerceNetworkServiceProvider,
                                this.clientProvider,
                                this.consentFetcherProvider,
                                this.sdkSettingsProvider,
                                this.uiServiceProvider,
                                this.locationServiceProvider,
                                this.localeProvider,
                                this.offersManagerProvider));
        // A members injector, not a provider, so it is not wrapped in DoubleCheck; it receives
        // seven providers and is created last because it needs the consent manager provider
        // assigned on the previous statement.
        this.weCommerceSDKMembersInjector =
                WeCommerceSdkMembersInjector.create(
                    this.clientProvider,
                    this.consentManagerServiceProvider,
                    this.uiServiceProvider,
                    this.offersManagerProvider,
                    this.sdkSettingsProvider,
                    this.locationServiceProvider,
                    this.resultCallbackFactoryProvider);
    }

    /**
     * Each call constructs a new child, and the child wraps its own providers in DoubleCheck, so
     * two calls yield two separate views and presenters that still share every service of this
     * component. A null module fails inside the child's constructor with NullPointerException.
     */
    @Override
    public CouponActivityInjector couponSubcomponent(CouponModule module) {
        return new CouponActivityComponent(module);
    }

    /**
     * The data security child gets its presenter from the shared consent manager and result
     * callback factory.
     */
    @Override
    public DatasecurityActivityInjector datasecuritySubcomponent(DatasecurityModule module) {
        return new DataSecurityActivityComponent(module);
    }

    /**
     * Returns HistoryActivityComponent, whose presenter takes only the shared client store from
     * this component.
     */
    @Override
    public OffersListActivityInjector offersListSubcomponent(OffersListModule module) {
        return new HistoryActivityComponent(module);
    }

    /**
     * The offer details child reads the shared location service, offers manager and result
     * callback factory.
     */
    @Override
    public OfferActivityInjector offerDetailsSubcomponent(OfferDetailsViewModule module) {
        return new OfferActivityComponent(module);
    }

    /**
     * Returns TermsActivityComponent, whose injector also receives the shared settings provider.
     */
    @Override
    public TermsActivityInjector termsSubcomponent(TermsModule module) {
        return new TermsActivityComponent(module);
    }

    /**
     * The terms of use child injects through injectActivity rather than injectMembers, as its
     * interface requires.
     */
    @Override
    public TermsOfUseActivityInjector termsOfUseSubcomponent(TermsOfUseModule module) {
        return new TermsOfUseActivityComponent(module);
    }

    /**
     * Returns WelcomeActivityComponent, the only child that hands the consent manager provider to
     * its injector as well as to its presenter.
     */
    @Override
    public WelcomeActivityInjector welcomeSubcomponent(WelcomeModule module) {
        return new WelcomeActivityComponent(module);
    }

    /**
     * Returns ChatViewComponent, whose presenter draws on the shared network service directly.
     */
    @Override
    public ChatViewInjector chatSubcomponent(ChatPresenterModule module) {
        return new ChatViewComponent(module);
    }

    /**
     * Returns ModuleComponent built from NearOffersModule; it injects NearOffersFragment.
     */
    @Override
    public FragmentComponent sessionComponent(NearOffersModule module) {
        return new ModuleComponent(module);
    }

    /**
     * Takes an OffersPresenterFactory as its module and returns RatingComponent, which injects
     * LastReceivedOffersFragment.
     */
    @Override
    public ProfileEventListener requestComponent(OffersPresenterFactory module) {
        return new RatingComponent(module);
    }

    /**
     * Returns EventSinkComponent, which builds no providers at all.
     */
    @Override
    public EventSink uiComponent(WelcomeFragmentHandler module) {
        return new EventSinkComponent(module);
    }

    /**
     * Fills the SDK object's fields from the shared providers; because these are DoubleCheck
     * providers, calling inject on two SDK objects of one component gives both the same service
     * instances.
     */
    @Override
    public void inject(WeCommerceSDK sdk) {
        weCommerceSDKMembersInjector.injectMembers(sdk);
    }

    /**
     * This inner class is non-static, so it reads clientProvider from the enclosing
     * component. It can only be created after the enclosing initialize() has run, and it shares
     * that component's instance.
     */
    private final class HistoryActivityComponent implements OffersListActivityInjector {
        /**
         * Checked non-null in the constructor, so initialize() can pass it to factories without a
         * null test.
         */
        private final OffersListModule module;

        private Provider<OffersListView> viewProvider;

        private Provider<OffersListPresenter> presenterProvider;

        private MembersInjector<OffersListActivity> injector;

        private HistoryActivityComponent(OffersListModule module) {

            this.module = Preconditions.checkNotNull(module);
            // Called from the constructor, so the three provider and injector fields are set
            // before the child is handed out.
            initialize();
        }

        private void initialize() {
            // The view is wired first because the presenter factory on the next statement takes
            // this provider.
            this.viewProvider =
                    DoubleCheck.provider(
                            OffersListViewFactory.create(module));
            // Mixes the child's own view provider with the enclosing component's clientProvider,
            // reached through the implicit outer reference.
            this.presenterProvider =
                    DoubleCheck.provider(
                            OffersListPresenterFactory.create(
                                    module, this.viewProvider, clientProvider));
            // Only the presenter provider reaches the activity; the view provider is used solely
            // to build the presenter.
            this.injector =
                    OffersListActivityMembersInjector.create(this.presenterProvider);
        }

        @Override
        public void injectMembers(OffersListActivity instance) {
            // Delegates to the injector built in initialize(); each call injects the same cached
            // presenter, since presenterProvider is a DoubleCheck provider.
            injector.injectMembers(instance);
        }
    }

    /**
     * Child component for the coupon screen; it pairs a per-screen view with shared services from
     * the enclosing instance.
     */
    private final class CouponActivityComponent implements CouponActivityInjector {
        private final CouponModule module;

        private Provider<CouponView> viewProvider;

        private Provider<CouponPresenter> presenterProvider;

        private MembersInjector<CouponActivity> injector;

        private CouponActivityComponent(CouponModule module) {

            // A null module throws NullPointerException here, before initialize() would pass it to
            // a factory.
            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            // Wired first because the presenter factory below takes this provider as its second
            // argument.
            this.viewProvider =
                    DoubleCheck.provider(
                            CouponViewFactory.create(module));
            // Coupon presenter shares the offers manager and result handler factory with the other
            // screens. Only the view provider is local to this component.
            this.presenterProvider =
                    DoubleCheck.provider(
                            CouponPresenterFactory.create(
                                    module,
                                    viewProvider,
                                    offersManagerProvider,
                                    resultCallbackFactoryProvider));
            // The activity receives only the presenter provider.
            this.injector =
                    CouponActivityMembersInjector.create(this.presenterProvider);
        }

        @Override
        public void injectMembers(CouponActivity instance) {
            // Repeated calls on one child inject the same presenter, because presenterProvider
            // caches its first value.
            injector.injectMembers(instance);
        }
    }

    /**
     * Child component for offer details; unlike the others, its members injector is built on
     * viewProvider rather than presenterProvider.
     */
    private final class OfferActivityComponent implements OfferActivityInjector {
        private final OfferDetailsViewModule module;

        private Provider<OfferDetailsPresenter> presenterProvider;

        private Provider<OfferDetailsView> viewProvider;

        private MembersInjector<OfferActivity> injector;

        private OfferActivityComponent(OfferDetailsViewModule module) {

            // A null module fails here with NullPointerException from checkNotNull.
            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            // Here the module gives the screen (OfferDetailsPresenter), and the details logic
            // (OfferDetailsView) is built on it, so the order is the other way round.
            this.presenterProvider =
                    DoubleCheck.provider(
                            OfferDetailsPresenterFactory.create(module));
            // The details logic also takes the shared location service, so it must not be
            // created before the enclosing component has finished initialize().
            this.viewProvider =
                    DoubleCheck.provider(
                            OfferDetailsViewFactory.create(module,
                                    this.presenterProvider,
                                    locationServiceProvider,
                                    offersManagerProvider,
                                    resultCallbackFactoryProvider));
            // The activity is injected from viewProvider, the provider built last in this child,
            // which matches the roles described in the comment above.
            this.injector =
                    OfferActivityMembersInjector.create(this.viewProvider);
        }

        @Override
        public void injectMembers(OfferActivity instance) {
            // Each call injects the same details instance, since viewProvider caches its first
            // value.
            injector.injectMembers(instance);
        }
    }

    /**
     * Child component for NearOffersFragment; it implements FragmentComponent and exposes inject
     * rather than injectMembers.
     */
    private final class ModuleComponent implements FragmentComponent {
        private final NearOffersModule module;

        private Provider<ErrorReportingView> errorViewProvider;

        private Provider<NearOffersPresenter> nearOffersProvider;

        private MembersInjector<NearOffersFragment> injector;

        private ModuleComponent(NearOffersModule module) {

            // A null module fails here with NullPointerException rather than inside a factory.
            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            // Comes from the module alone and must be assigned before nearOffersProvider, which
            // takes it.
            this.errorViewProvider =
                    DoubleCheck.provider(
                            ServiceModuleFactory.create(module));
            // Combines the local error view with three shared providers from the enclosing
            // component: offers manager, location service and result callback factory.
            this.nearOffersProvider =
                    DoubleCheck.provider(
                        ComponentProvider.create(module,
                                errorViewProvider,
                                offersManagerProvider,
                                locationServiceProvider,
                                resultCallbackFactoryProvider));
            // The fragment receives the near offers presenter only.
            this.injector =
                    ProviderMembersInjector.create(this.nearOffersProvider);
        }

        @Override
        public void inject(NearOffersFragment instance) {
            injector.injectMembers(instance);
        }
    }

    /**
     * Child component implementing ProfileEventListener; each event injects the fragment passed to
     * onEvent.
     */
    private final class RatingComponent
        implements ProfileEventListener {
        private final OffersPresenterFactory module;

        private Provider<ExtendedMarkerType> markerTypeProvider;

        private Provider<WarningSource> warningSourceProvider;

        private MembersInjector<LastReceivedOffersFragment> injector;

        private RatingComponent(OffersPresenterFactory module) {

            // A null module throws NullPointerException here, so onEvent never runs against a
            // missing module.
            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            // Built from the module alone, and wired first because the warning source factory
            // takes it.
            this.markerTypeProvider =
                    DoubleCheck.provider(
                            MarkerTypeFactory.create(module));
            // Takes the local marker type provider plus the shared offers manager, location
            // service and result callback factory, in that order.
            this.warningSourceProvider =
                    DoubleCheck.provider(
                        ProviderFactory.create(
                                module,
                                markerTypeProvider,
                                offersManagerProvider,
                                locationServiceProvider,
                                resultCallbackFactoryProvider));
            // The fully qualified name is needed because the simple name MembersInjector already
            // refers to the imported dagger.MembersInjector used for the field's type.
            this.injector =
                    app.core.MembersInjector.create(this.warningSourceProvider);
        }

        /**
         * Receiving an event passes the LastReceivedOffersFragment itself to the members injector built on
         * warningSourceProvider. Events arriving before this component exists are not touched.
         */
        @Override
        public void onEvent(LastReceivedOffersFragment instance) {
            injector.injectMembers(instance);
        }
    }

    /**
     * Child component implementing EventSink; it builds no providers and keeps only the module.
     */
    private final class EventSinkComponent implements EventSink {
        @SuppressWarnings("UnusedVariable")
        private final WelcomeFragmentHandler module;

        private EventSinkComponent(WelcomeFragmentHandler module) {

            // The only work this constructor does is the null check, so a null module fails at
            // creation with NullPointerException.
            this.module = Preconditions.checkNotNull(module);
        }

        @Override
        public void publish(WelcomeSlideFragment instance) {
            // The fragment has no members to inject.
            MembersInjectors.noOp().injectMembers(instance);
        }
    }

    /**
     * Child component for ChatView. The presenter draws on the UI service, the user store, offers
     * and the network service, all shared from the enclosing component.
     */
    private final class ChatViewComponent implements ChatViewInjector {
        private final ChatPresenterModule module;

        private Provider<ChatMvpView> viewProvider;

        private Provider<ChatPresenter> presenterProvider;

        private MembersInjector<ChatView> injector;

        private ChatViewComponent(ChatPresenterModule module) {

            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            // Built from the module alone and wired before the presenter, which takes it.
            this.viewProvider =
                    DoubleCheck.provider(
                            ChatMvpViewFactory.create(module));
            // Takes the local view provider and four shared providers: UI service, client store,
            // offers manager and network service.
            this.presenterProvider =
                    DoubleCheck.provider(
                            ChatPresenterFactory.create(
                                    module,
                                    this.viewProvider,
                                    uiServiceProvider,
                                    clientProvider,
                                    offersManagerProvider,
                                    weCommerceNetworkServiceProvider));
            // ChatView receives only the presenter provider.
            this.injector = ChatViewMembersInjector.create(this.presenterProvider);
        }

        @Override
        public void inject(ChatView instance) {
            // Each call injects the same cached presenter for this child.
            injector.injectMembers(instance);
        }
    }

    /**
     * The data security presenter needs consentManagerServiceProvider, so it sees the same consent
     * manager as the welcome and terms screens.
     */
    private final class DataSecurityActivityComponent implements DatasecurityActivityInjector {
        private final DatasecurityModule module;

        private Provider<DatasecurityView> viewProvider;

        private Provider<DatasecurityPresenter> presenterProvider;

        private MembersInjector<DatasecurityActivity> injector;

        private DataSecurityActivityComponent(DatasecurityModule module) {

            // A null module fails here with NullPointerException.
            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            // Must be assigned before presenterProvider, which receives it.
            this.viewProvider =
                    DoubleCheck.provider(
                            DatasecurityViewFactory.create(module));
            // Takes the shared consent manager and result callback factory along with the local
            // view provider.
            this.presenterProvider =
                    DoubleCheck.provider(
                            DatasecurityPresenterFactory.create(
                                    module,
                                    this.viewProvider,
                                    consentManagerServiceProvider,
                                    resultCallbackFactoryProvider));
            // The activity is injected with the presenter only.
            this.injector =
                    DatasecurityActivityMembersInjector.create(
                            this.presenterProvider);
        }

        @Override
        public void inject(DatasecurityActivity instance) {
            // Delegates to the injector; each call uses the same cached presenter.
            injector.injectMembers(instance);
        }
    }

    /**
     * Child component for the welcome screen; its presenter takes both the consent manager and the
     * offers manager.
     */
    private final class WelcomeActivityComponent implements WelcomeActivityInjector {
        private final WelcomeModule module;

        private Provider<WelcomeView> viewProvider;

        private Provider<WelcomePresenter> presenterProvider;

        private MembersInjector<WelcomeActivity> injector;

        private WelcomeActivityComponent(WelcomeModule module) {

            // A null module fails here with NullPointerException before any factory sees it.
            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            // Wired first so the presenter factory receives a non-null view provider.
            this.viewProvider =
                    DoubleCheck.provider(
                            WelcomeViewFactory.create(module));
            // Takes the local view provider and three shared providers: consent manager, offers
            // manager and result callback factory.
            this.presenterProvider =
                    DoubleCheck.provider(
                            WelcomePresenterFactory.create(
                                    module,
                                    this.viewProvider,
                                    consentManagerServiceProvider,
                                    offersManagerProvider,
                                    resultCallbackFactoryProvider));
            // Besides the presenter, the welcome activity also receives consentManagerServiceProvider
            // directly. The injector is handed both, in this order.
            this.injector =
                    WelcomeActivityMembersInjector.create(
                            this.presenterProvider, consentManagerServiceProvider);
        }

        @Override
        public void injectMembers(WelcomeActivity instance) {
            // Repeated calls inject the same presenter and the same consent manager, since both
            // providers cache their first value.
            injector.injectMembers(instance);
        }
    }

    /**
     * Child component for the terms of use screen; its interface method is injectActivity.
     */
    private final class TermsOfUseActivityComponent implements TermsOfUseActivityInjector {
        private final TermsOfUseModule module;

        private Provider<TermsOfUseMvpView> viewProvider;

        private Provider<TermsOfUseMvpPresenter> presenterProvider;

        private MembersInjector<TermsOfUseActivity> injector;

        private TermsOfUseActivityComponent(TermsOfUseModule module) {

            // A null module fails here with NullPointerException.
            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            // Assigned before the presenter, which takes it as its second argument.
            this.viewProvider =
                    DoubleCheck.provider(
                            TermsOfUseViewFactory.create(module));
            // Takes the shared consent manager, UI service and result callback factory in addition
            // to the local view.
            this.presenterProvider =
                    DoubleCheck.provider(
                            TermsOfUsePresenterFactory.create(
                                    module,
                                    this.viewProvider,
                                    consentManagerServiceProvider,
                                    uiServiceProvider,
                                    resultCallbackFactoryProvider));
            // The activity receives the presenter provider only.
            this.injector =
                    TermsOfUseActivityMembersInjector.create(
                            this.presenterProvider);
        }

        @Override
        public void injectActivity(TermsOfUseActivity instance) {
            // Same delegation as in the other children, under this interface's method name.
            injector.injectMembers(instance);
        }
    }

    /**
     * Child component for the terms screen; it wires the same shared providers as the terms of use
     * child.
     */
    private final class TermsActivityComponent implements TermsActivityInjector {
        private final TermsModule module;

        private Provider<TermsView> viewProvider;

        private Provider<TermsPresenterContract> presenterProvider;

        private MembersInjector<TermsActivity> injector;

        private TermsActivityComponent(TermsModule module) {

            // A null module fails here with NullPointerException.
            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            // Assigned first because the presenter factory below takes this provider.
            this.viewProvider =
                    DoubleCheck.provider(
                            TermsViewFactory.create(module));
            // Takes the local view and the shared consent manager, UI service and result callback
            // factory, in that order.
            this.presenterProvider =
                    DoubleCheck.provider(
                            TermsPresenterFactory.create(
                                    module,
                                    this.viewProvider,
                                    consentManagerServiceProvider,
                                    uiServiceProvider,
                                    resultCallbackFactoryProvider));
            // The terms activity receives sdkSettingsProvider in addition to its presenter.
            // No other child component passes the settings to its members injector.
            this.injector = TermsActivityMembersInjector.create(this.presenterProvider, sdkSettingsProvider);
        }

        @Override
        public void injectMembers(TermsActivity instance) {
            // Each call injects the same presenter and the same settings instance.
            injector.injectMembers(instance);
        }
    }

    /**
     * Collects the modules used by the component's constructor; the only way to get one is the
     * static builder() method.
     */
    public static final class Builder {
        /**
         * Has no setter, so it is null until build() fills it with a default.
         */
        private NetworkModule networkModule;

        /**
         * Required: build() refuses to proceed while this is null.
         */
        private ServiceModule serviceModule;

        /**
         * Private so that builder() is the only entry point.
         */
        private Builder() {
        }

        /**
         * A null module throws NullPointerException at this call; a second call replaces the
         * earlier module, and only the last one set reaches build().
         */
        public Builder setModule(ServiceModule module) {
            this.serviceModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * A missing service module fails here with IllegalStateException, not later inside a
         * factory. The network module gets a default instead.
         */
        public SdkComponent build() {
            if (serviceModule == null) {
                // The message names the module by its canonical class name.
                throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
            }
            // Builder offers no setter for the network module, so build() fills it in. The
            // default is stored on the builder. A second build() on the same builder reuses this
            // module instance rather than making a new one.
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            // The new component reads both modules from this builder during construction; later
            // setModule calls on the same builder do not affect components that have already been
            // built.
            return new WeCommerceComponent(this);
        }
    }
}

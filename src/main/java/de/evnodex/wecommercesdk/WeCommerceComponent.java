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

import de.daldazo.pdu.util.AnalyticsTracker;

import app.core.Client;

import app.core.ClientFactory;

import de.evnodex.wecommercesdk.ConsentFetcher;
import app.core.ConsentFetcherFactory;

import de.evnodex.wecommercesdk.ConsentManagerService;
import app.core.ConsentManagerServiceFactory;

import app.core.ConsentModule;

import app.core.ConsentProfileService;

import app.core.ConsentProfileServiceFactory;

import app.core.ConsentService;

import de.evnodex.wecommercesdk.ConsentServiceFactory;
import app.core.Dependency;

import app.core.DependencyFactory;

import app.core.DistanceService;

import app.core.DistanceServiceFactory;

import dagger.internal.DoubleCheck;

import app.core.ErrorReportingView;

import app.core.EventSink;

import app.core.ExtendedMarkerType;

import de.daldazo.avacar.ui.challenges.gameprofile.FragmentCallback;

import app.core.FragmentComponent;

import app.core.LocationService;

import app.core.MarkerTypeFactory;

import dagger.MembersInjector;

import dagger.internal.MembersInjectors;

import app.core.NearOffersController;

import app.core.NearOffersFragment;

import app.core.NearOffersFragmentMembersInjector;

import app.core.NetworkModule;

import app.core.OffersPresenterFactory;

import app.core.OffersPresenterModule;

import dagger.internal.Preconditions;

import app.core.ProfileEvent;

import app.core.ProfileEventListener;

import app.core.ProfileEventMembersInjector;

import javax.inject.Provider;

import app.core.RatingsModule;

import de.evnodex.wecommercesdk.SdkSettings;
import app.core.SdkSettingsFactory;

import app.core.ServiceModuleFactory;

import app.core.SessionManager;

import app.core.WarningSource;

import app.core.WeCommerceApi;

import app.core.WeCommerceApiFactory;

import app.core.WeCommerceNetworkService;

import app.core.WeCommerceNetworkServiceFactory;

import app.core.WelcomeFragmentHandler;

import app.core.WelcomeSlideFragment;


/**
 * Root object graph of the SDK. It holds one provider per app-wide service and builds child
 * components per activity, view or fragment that share these providers. Obtain it only through
 * builder().
 */
public final class WeCommerceComponent implements SdkComponent {
    private Provider<SdkSettings> sdkSettingsProvider;

    private Provider<UserManager> userManagerProvider;

    private Provider<Dependency> dependencyProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<SdkConfiguration> sdkConfigurationProvider;

    private Provider<Client> clientProvider;

    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<ConsentProfileService> consentProfileServiceProvider;

    private Provider<PreferencesStore> preferencesStoreProvider;

    private Provider<OffersManager> offersManagerProvider;

    private Provider<ConsentFetcher> consentFetcherProvider;

    private Provider<Context> contextProvider;

    private Provider<ConsentService> consentServiceProvider;

    private MembersInjector<WeCommerceSDK> weCommerceSDKMembersInjector;

    private Provider<WeCommerceApi> weCommerceApiProvider;

    private Provider<DistanceService> distanceServiceProvider;

    private Provider<WeCommerceNetworkService> weCommerceNetworkServiceProvider;

    private Provider<ConsentManagerService> consentManagerServiceProvider;

    private Provider<LocationService> locationServiceProvider;

    /**
     * Private, so instances only come from Builder.build(), which guarantees serviceModule is
     * present. The consent and network modules are defaulted there.
     */
    private WeCommerceComponent(Builder builder) {
        initialize(builder);
    }


    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields are assigned in dependency order. Each factory call receives the current value of the
     * provider fields passed to it, so a field used before its own assignment would be passed as
     * null. Move a block only below every provider it takes.
     */
    private void initialize(final Builder builder) {
        // Context and configuration come first because the consent fetcher, session manager,
        // preferences store and location service all take one or both of them.
        this.contextProvider =
                DoubleCheck.provider(
                        ContextFactory.create(builder.serviceModule));
        this.sdkConfigurationProvider =
                DoubleCheck.provider(
                        SdkConfigurationFactory.create(builder.serviceModule));
        // Needs contextProvider and sdkConfigurationProvider assigned above. Session manager,
        // offers manager and user manager depend on it in turn.
        this.consentFetcherProvider =
                DoubleCheck.provider(
                        ConsentFetcherFactory.create(builder.consentModule, this.contextProvider,
                                this.sdkConfigurationProvider));
        this.distanceServiceProvider =
                DoubleCheck.provider(
                        DistanceServiceFactory.create(builder.networkModule));
        this.weCommerceNetworkServiceProvider =
                DoubleCheck.provider(
                        WeCommerceNetworkServiceFactory.create(builder.networkModule));
        this.dependencyProvider =
                DoubleCheck.provider(
                        DependencyFactory.create(builder.networkModule));
        this.consentServiceProvider =
                DoubleCheck.provider(
                        ConsentServiceFactory.create(builder.networkModule));
        this.consentManagerServiceProvider =
                DoubleCheck.provider(
                        ConsentManagerServiceFactory.create(builder.networkModule));
        this.sdkSettingsProvider =
                DoubleCheck.provider(
                        SdkSettingsFactory.create(builder.networkModule));
        this.clientProvider =
                DoubleCheck.provider(
                        ClientFactory.create(builder.networkModule));
        this.consentProfileServiceProvider =
                DoubleCheck.provider(
                        ConsentProfileServiceFactory.create(builder.networkModule));
        // The API provider takes eight network-module providers. All eight must be assigned above
        // this line, and the API must come before session, repository, location, offers and user
        // wiring, which all take it.
        this.weCommerceApiProvider =
                DoubleCheck.provider(
                        WeCommerceApiFactory.create(builder.networkModule,
                                this.distanceServiceProvider,
                                this.weCommerceNetworkServiceProvider,
                                this.dependencyProvider,
                                this.consentServiceProvider,
                                this.consentManagerServiceProvider,
                                this.sdkSettingsProvider,
                                this.clientProvider,
                                this.consentProfileServiceProvider));
        // Takes consentFetcherProvider and sdkConfigurationProvider, and must precede the
        // repository, offers manager and user manager that take it.
        this.sessionManagerProvider =
                DoubleCheck.provider(
                        SessionManagerFactory.create(builder.serviceModule, this.consentFetcherProvider,
                                this.sdkConfigurationProvider));
        // Requires weCommerceApiProvider and sessionManagerProvider, both assigned above. Only
        // user manager wiring uses it.
        this.userRepositoryProvider =
                DoubleCheck.provider(
                        UserRepositoryFactory.create(builder.serviceModule, this.weCommerceApiProvider,
                                this.sessionManagerProvider, this.sdkConfigurationProvider));
        // Depends only on the context. It must still precede offers manager, user manager and
        // analytics tracker, which take it.
        this.preferencesStoreProvider =
                DoubleCheck.provider(
                        PreferencesStoreFactory.create(builder.serviceModule, this.contextProvider));
        // Needs the API provider, so it cannot move above the API block. Offers manager and user
        // manager both take it.
        this.locationServiceProvider =
                DoubleCheck.provider(
                        LocationServiceFactory.create(builder.serviceModule, this.contextProvider,
                                this.weCommerceApiProvider, this.sdkConfigurationProvider));
        // Offers manager wiring needs preferencesStoreProvider, locationServiceProvider and
        // sessionManagerProvider, so those three are assigned first.
        this.offersManagerProvider =
                DoubleCheck.provider(
                        OffersManagerFactory.create(builder.serviceModule,
                                this.contextProvider,
                                this.weCommerceApiProvider,
                                this.preferencesStoreProvider,
                                this.consentFetcherProvider,
                                this.sdkConfigurationProvider,
                                this.locationServiceProvider,
                                this.sessionManagerProvider));
        // User manager wiring takes ten providers and needs both offersManagerProvider and
        // userRepositoryProvider. It therefore comes after them, and after everything they need in
        // turn.
        this.userManagerProvider =
                DoubleCheck.provider(
                        UserManagerFactory.create(builder.serviceModule,
                                this.contextProvider,
                                this.weCommerceApiProvider,
                                this.consentFetcherProvider,
                                this.userRepositoryProvider,
                                this.sdkConfigurationProvider,
                                this.preferencesStoreProvider,
                                this.locationServiceProvider,
                                this.sessionManagerProvider,
                                this.offersManagerProvider));
        // Takes only preferencesStoreProvider. It is assigned before the members injector and
        // before any child component reads it.
        this.analyticsTrackerProvider =
                DoubleCheck.provider(
                        AnalyticsTrackerFactory.create(builder.serviceModule, this.preferencesStoreProvider));
        // This must run last because it takes seven providers assigned above. It is a
        // MembersInjector, not a Provider, so it is not wrapped in DoubleCheck.provider.
        this.weCommerceSDKMembersInjector =
                WeCommerceSDKMembersInjector.create(
                    this.consentFetcherProvider,
                    this.userManagerProvider,
                    this.preferencesStoreProvider,
                    this.offersManagerProvider,
                    this.sdkConfigurationProvider,
                    this.locationServiceProvider,
                    this.analyticsTrackerProvider);
    }

    /**
     * Each call returns a new child component with its own view and presenter providers. Two
     * coupon activities injected through separate calls get separate presenters but share this
     * component's offers manager and analytics tracker. The other subcomponent methods below
     * follow the same rule.
     */
    @Override
    public CouponActivityInjector couponSubcomponent(CouponModule module) {
        return new CouponActivityComponent(module);
    }

    @Override
    public DatasecurityActivityInjector datasecuritySubcomponent(DatasecurityModule module) {
        return new DataSecurityActivityComponent(module);
    }

    @Override
    public OffersListActivityInjector historySubcomponent(OffersListModule module) {
        return new HistoryActivityComponent(module);
    }

    @Override
    public OfferActivityInjector offerDetailsSubcomponent(OfferDetailsViewModule module) {
        return new OfferActivityComponent(module);
    }

    @Override
    public TermsActivityInjector termsSubcomponent(TermsModule module) {
        return new TermsActivityComponent(module);
    }

    @Override
    public TermsOfUseActivityInjector termsOfUseSubcomponent(TermsOfUseModule module) {
        return new TermsOfUseActivityComponent(module);
    }

    @Override
    public WelcomeActivityInjector welcomeSubcomponent(WelcomeModule module) {
        return new WelcomeActivityComponent(module);
    }

    @Override
    public ChatViewInjector chatSubcomponent(ChatPresenterModule module) {
        return new ChatViewComponent(module);
    }

    @Override
    public FragmentComponent sessionComponent(FragmentCallback module) {
        return new ModuleComponent(module);
    }

    @Override
    public ProfileEventListener requestComponent(OffersPresenterFactory module) {
        return new RatingComponent(module);
    }

    @Override
    public EventSink uiComponent(WelcomeFragmentHandler module) {
        return new EventSinkComponent(module);
    }

    /**
     * Fills the SDK's fields from the shared providers. The same providers back every child
     * component, so the SDK and the screens see the same service objects.
     */
    @Override
    public void inject(WeCommerceSDK sdk) {
        weCommerceSDKMembersInjector.injectMembers(sdk);
    }

    /**
     * This inner class is non-static, so it reads consentFetcherProvider from the enclosing
     * component. It can only be created after the enclosing initialize() has run, and it shares
     * that component's instance.
     */
    private final class HistoryActivityComponent implements OffersListActivityInjector {
        private final OffersListModule module;

        private Provider<OffersListView> viewProvider;

        private Provider<OffersListPresenter> presenterProvider;

        private MembersInjector<OffersListActivity> injector;

        /**
         * The module goes through Preconditions.checkNotNull before initialize() reads it. The
         * view and presenter factories below take it directly.
         */
        private HistoryActivityComponent(OffersListModule module) {

            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            this.viewProvider =
                    DoubleCheck.provider(
                            OffersListViewFactory.create(module));
            // The presenter factory takes viewProvider, so the view provider must be assigned
            // first. Every child component here keeps this view-then-presenter order.
            this.presenterProvider =
                    DoubleCheck.provider(
                            OffersListPresenterFactory.create(
                                    module, this.viewProvider, consentFetcherProvider));
            this.injector =
                    OffersListActivityMembersInjector.create(this.presenterProvider);
        }

        @Override
        public void injectMembers(OffersListActivity instance) {
            injector.injectMembers(instance);
        }
    }

    private final class CouponActivityComponent implements CouponActivityInjector {
        private final CouponModule module;

        private Provider<CouponView> viewProvider;

        private Provider<CouponPresenter> presenterProvider;

        private MembersInjector<CouponActivity> injector;

        private CouponActivityComponent(CouponModule module) {

            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            this.viewProvider =
                    DoubleCheck.provider(
                            CouponViewFactory.create(module));
            // Coupon presenter shares the offers manager and analytics tracker with the other
            // screens. Only the view provider is local to this component.
            this.presenterProvider =
                    DoubleCheck.provider(
                            CouponPresenterFactory.create(
                                    module,
                                    viewProvider,
                                    offersManagerProvider,
                                    analyticsTrackerProvider));
            this.injector =
                    CouponActivityMembersInjector.create(this.presenterProvider);
        }

        @Override
        public void injectMembers(CouponActivity instance) {
            injector.injectMembers(instance);
        }
    }

    private final class OfferActivityComponent implements OfferActivityInjector {
        private final OfferDetailsViewModule module;

        private Provider<OfferDetailsView> viewProvider;

        private Provider<OfferDetailsPresenter> presenterProvider;

        private MembersInjector<OfferActivity> injector;

        private OfferActivityComponent(OfferDetailsViewModule module) {

            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            this.viewProvider =
                    DoubleCheck.provider(
                            OfferDetailsViewFactory.create(module));
            // Offer details presenter also takes the shared location service, so it must not be
            // created before the enclosing component has finished initialize().
            this.presenterProvider =
                    DoubleCheck.provider(
                            OfferDetailsPresenterFactory.create(module,
                                    this.viewProvider,
                                    locationServiceProvider,
                                    offersManagerProvider,
                                    analyticsTrackerProvider));
            this.injector =
                    OfferActivityMembersInjector.create(this.presenterProvider);
        }

        @Override
        public void injectMembers(OfferActivity instance) {
            injector.injectMembers(instance);
        }
    }

    /**
     * Child component for NearOffersFragment. The error view provider is assigned before the
     * near-offers provider, which takes it along with the shared offers, location and analytics
     * providers.
     */
    private final class ModuleComponent implements FragmentComponent {
        private final FragmentCallback module;

        private Provider<ErrorReportingView> errorViewProvider;

        private Provider<NearOffersController> nearOffersProvider;

        private MembersInjector<NearOffersFragment> injector;

        private ModuleComponent(FragmentCallback module) {

            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            this.errorViewProvider =
                    DoubleCheck.provider(
                            ServiceModuleFactory.create(module));
            this.nearOffersProvider =
                    DoubleCheck.provider(
                        RatingsModule.create(module,
                                errorViewProvider,
                                offersManagerProvider,
                                locationServiceProvider,
                                analyticsTrackerProvider));
            this.injector =
                    NearOffersFragmentMembersInjector.create(this.nearOffersProvider);
        }

        @Override
        public void inject(NearOffersFragment instance) {
            injector.injectMembers(instance);
        }
    }

    /**
     * Child component built from an OffersPresenterFactory. It wires a marker-type provider into a
     * warning-source provider that also draws on the shared offers, location and analytics
     * providers.
     */
    private final class RatingComponent
        implements ProfileEventListener {
        private final OffersPresenterFactory module;

        private Provider<ExtendedMarkerType> markerTypeProvider;

        private Provider<WarningSource> warningSourceProvider;

        private MembersInjector<ProfileEvent> injector;

        private RatingComponent(OffersPresenterFactory module) {

            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            this.markerTypeProvider =
                    DoubleCheck.provider(
                            MarkerTypeFactory.create(module));
            this.warningSourceProvider =
                    DoubleCheck.provider(
                        OffersPresenterModule.create(
                                module,
                                markerTypeProvider,
                                offersManagerProvider,
                                locationServiceProvider,
                                analyticsTrackerProvider));
            this.injector =
                    ProfileEventMembersInjector.create(this.warningSourceProvider);
        }

        /**
         * Receiving an event passes the ProfileEvent itself to the members injector built on
         * warningSourceProvider. Events arriving before this component exists are not touched.
         */
        @Override
        public void onEvent(ProfileEvent instance) {
            injector.injectMembers(instance);
        }
    }

    /**
     * publish() injects nothing, so this component builds no providers. The handler goes through
     * the same checkNotNull as the other child components.
     */
    private final class EventSinkComponent implements EventSink {
        @SuppressWarnings("UnusedVariable")
        private final WelcomeFragmentHandler module;

        private EventSinkComponent(WelcomeFragmentHandler module) {

            this.module = Preconditions.checkNotNull(module);
        }

        @Override
        public void publish(WelcomeSlideFragment instance) {
            // The fragment has no members to inject.
            MembersInjectors.noOp().injectMembers(instance);
        }
    }

    /**
     * Child component for ChatView. The presenter draws on preferences, consent, offers and the
     * API, all shared from the enclosing component.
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
            this.viewProvider =
                    DoubleCheck.provider(
                            ChatMvpViewFactory.create(module));
            this.presenterProvider =
                    DoubleCheck.provider(
                            ChatPresenterFactory.create(
                                    module,
                                    this.viewProvider,
                                    preferencesStoreProvider,
                                    consentFetcherProvider,
                                    offersManagerProvider,
                                    weCommerceApiProvider));
            this.injector = ChatViewMembersInjector.create(this.presenterProvider);
        }

        @Override
        public void inject(ChatView instance) {
            injector.injectMembers(instance);
        }
    }

    /**
     * The data security presenter needs userManagerProvider, so it sees the same user manager as
     * the welcome and terms screens.
     */
    private final class DataSecurityActivityComponent implements DatasecurityActivityInjector {
        private final DatasecurityModule module;

        private Provider<DatasecurityView> viewProvider;

        private Provider<DatasecurityPresenter> presenterProvider;

        private MembersInjector<DatasecurityActivity> injector;

        private DataSecurityActivityComponent(DatasecurityModule module) {

            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            this.viewProvider =
                    DoubleCheck.provider(
                            DatasecurityViewFactory.create(module));
            this.presenterProvider =
                    DoubleCheck.provider(
                            DatasecurityPresenterFactory.create(
                                    module,
                                    this.viewProvider,
                                    userManagerProvider,
                                    analyticsTrackerProvider));
            this.injector =
                    DatasecurityActivityMembersInjector.create(
                            this.presenterProvider);
        }

        @Override
        public void inject(DatasecurityActivity instance) {
            injector.injectMembers(instance);
        }
    }

    private final class WelcomeActivityComponent implements WelcomeActivityInjector {
        private final WelcomeModule module;

        private Provider<WelcomeView> viewProvider;

        private Provider<WelcomePresenter> presenterProvider;

        private MembersInjector<WelcomeActivity> injector;

        private WelcomeActivityComponent(WelcomeModule module) {

            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            this.viewProvider =
                    DoubleCheck.provider(
                            WelcomeViewFactory.create(module));
            this.presenterProvider =
                    DoubleCheck.provider(
                            WelcomePresenterFactory.create(
                                    module,
                                    this.viewProvider,
                                    userManagerProvider,
                                    offersManagerProvider,
                                    analyticsTrackerProvider));
            // Besides the presenter, the welcome activity also receives userManagerProvider
            // directly. The injector is handed both, in this order.
            this.injector =
                    WelcomeActivityMembersInjector.create(
                            this.presenterProvider, userManagerProvider);
        }

        @Override
        public void injectMembers(WelcomeActivity instance) {
            injector.injectMembers(instance);
        }
    }

    private final class TermsOfUseActivityComponent implements TermsOfUseActivityInjector {
        private final TermsOfUseModule module;

        private Provider<TermsOfUseMvpView> viewProvider;

        private Provider<TermsOfUseMvpPresenter> presenterProvider;

        private MembersInjector<TermsOfUseActivity> injector;

        private TermsOfUseActivityComponent(TermsOfUseModule module) {

            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            this.viewProvider =
                    DoubleCheck.provider(
                            TermsOfUseViewFactory.create(module));
            this.presenterProvider =
                    DoubleCheck.provider(
                            TermsOfUsePresenterFactory.create(
                                    module,
                                    this.viewProvider,
                                    userManagerProvider,
                                    preferencesStoreProvider,
                                    analyticsTrackerProvider));
            this.injector =
                    TermsOfUseActivityMembersInjector.create(
                            this.presenterProvider);
        }

        @Override
        public void injectActivity(TermsOfUseActivity instance) {
            injector.injectMembers(instance);
        }
    }

    private final class TermsActivityComponent implements TermsActivityInjector {
        private final TermsModule module;

        private Provider<TermsView> viewProvider;

        private Provider<TermsPresenterContract> presenterProvider;

        private MembersInjector<TermsActivity> injector;

        private TermsActivityComponent(TermsModule module) {

            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {
            this.viewProvider =
                    DoubleCheck.provider(
                            TermsViewFactory.create(module));
            this.presenterProvider =
                    DoubleCheck.provider(
                            TermsPresenterFactory.create(
                                    module,
                                    this.viewProvider,
                                    userManagerProvider,
                                    preferencesStoreProvider,
                                    analyticsTrackerProvider));
            // The terms activity receives sdkConfigurationProvider in addition to its presenter.
            // No other child component passes the configuration to its members injector.
            this.injector = TermsActivityMembersInjector.create(this.presenterProvider, sdkConfigurationProvider);
        }

        @Override
        public void injectMembers(TermsActivity instance) {
            injector.injectMembers(instance);
        }
    }

    /**
     * Collects modules for build(). Only the service module must be supplied by the caller.
     */
    public static final class Builder {
        private NetworkModule networkModule;

        private ServiceModule serviceModule;

        private ConsentModule consentModule;

        private Builder() {
        }

        /**
         * Calling this again replaces the earlier module. The value is checked when it is set, not
         * at build().
         */
        public Builder setModule(ServiceModule module) {
            this.serviceModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * A missing service module fails here with IllegalStateException, not later inside a
         * factory. The other two modules get defaults instead.
         */
        public SdkComponent build() {
            if (serviceModule == null) {
                throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
            }
            // Builder offers no setter for the consent or network module, so build() fills them
            // in. The defaults are stored on the builder. A second build() on the same builder
            // reuses these module instances rather than making new ones.
            if (consentModule == null) {
                this.consentModule = new ConsentModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new WeCommerceComponent(this);
        }
    }
}

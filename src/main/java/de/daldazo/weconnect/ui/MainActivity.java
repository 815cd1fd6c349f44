package de.daldazo.weconnect.ui;

import kotlin.Metadata;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.challenges.ChallengeSimpleDialog;
import de.daldazo.avacar.ui.home.HomeScreenFragment;
import de.daldazo.avacar.ui.home.HomeScreenFragmentDirections;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.avacar.ui.trips.TripDirections;
import de.daldazo.avacar.ui.views.EyecatcherDialog;
import de.daldazo.weconnect.ui.custom_views.VWBottomNavigation;
import de.daldazo.weconnect.ui.dialogues.DialogTypeHandler;
import de.daldazo.weconnect.ui.dialogues.GpsDialogHandler;
import de.daldazo.weconnect.ui.guide_inform.GuideAndInformAvailibilityCheckViewModel;
import de.daldazo.weconnect.ui.guide_inform.GuideInformDialog;
import de.daldazo.weconnect.ui.more.MoreDirections;

import java.util.HashMap;
import java.util.List;

import app.core.AnalyticsConsentDialogHandler;
import app.core.BackPressTracker;
import app.core.ConsentListener;
import app.core.Event;
import app.core.IOnBackPressed;
import app.core.FeatureToggle;
import app.core.GeneralListener;
import app.core.LegalDialogManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import app.core.NavigationHelper;
import androidx.navigation.ui.NavigationUI;
import app.core.NavigationUtils;
import app.core.NewReleaseTutorial;
import app.core.PermissionChecker;
import app.core.PhoneUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import app.core.TouchEventListener;
import de.evnodex.wecommercesdk.WeCommerceManager;

@Metadata(d1 = "\0l\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\f\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0006\u0010+\u001a\u00020,J\u0006\u0010-\u001a\u00020,J\b\u0010.\u001a\u00020,H\u0016J\u0012\u0010/\u001a\u00020,2\b\u00100\u001a\u0004\u0018\u000101H\u0014J\"\u00102\u001a\u00020,2\u0006\u00103\u001a\u00020*2\u0006\u00104\u001a\u0002052\b\u00106\u001a\u0004\u0018\u000101H\u0016J\u0012\u00107\u001a\u00020,2\b\u00108\u001a\u0004\u0018\u000109H\u0014J\b\u0010:\u001a\u00020,H\u0014J\b\u0010;\u001a\u00020,H\u0014J\b\u0010<\u001a\u00020,H\u0016J\u0012\u0010=\u001a\u00020\u000b2\b\u0010>\u001a\u0004\u0018\u00010?H\u0016J\b\u0010@\u001a\u00020,H\u0002J\u0006\u0010A\u001a\u00020,J\b\u0010B\u001a\u00020,H\u0002J\u0006\u0010C\u001a\u00020,R\u0014\u0010\u0004\u001a\u00020\u0005X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007R\u0011\u0010\b\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\u0007R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\f\u001a\u0004\u0018\u00010\r8@X\u0080\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000e\u0010\u000fR\u001c\u0010\u0010\u001a\u0004\u0018\u00010\u0011X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u001c\u0010\u0016\u001a\u0004\u0018\u00010\u0017X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001bR\u001a\u0010\u001c\u001a\u00020\u001dX\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\u001f\"\u0004\b \u0010!R\u001a\u0010\"\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b#\u0010$\"\u0004\b%\u0010&R\u001a\u0010'\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b'\u0010$\"\u0004\b(\u0010&R\u000e\u0010)\u001a\u00020*X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006D", d2={"Lde/daldazo/weconnect/ui/MainActivity;", "Lde/daldazo/weconnect/ui/VWBaseActivity;", "Landroidx/navigation/NavController$OnDestinationChangedListener;", "()V", "EXTRA_DIALOG_TYPE", "", "getEXTRA_DIALOG_TYPE", "()Ljava/lang/String;", "TAG", "getTAG", "clickedBackTwoTimes", "", "currentFragment", "Landroidx/fragment/app/Fragment;", "getCurrentFragment$app_skodaRelease", "()Landroidx/fragment/app/Fragment;", "generalListener", "Lde/daldazo/weconnect/ui/listeners/GeneralListener;", "getGeneralListener", "()Lde/daldazo/weconnect/ui/listeners/GeneralListener;", "setGeneralListener", "(Lde/daldazo/weconnect/ui/listeners/GeneralListener;)V", "gpsDialogHandler", "Lde/daldazo/weconnect/ui/dialogues/GpsDialogHandler;", "getGpsDialogHandler", "()Lde/daldazo/weconnect/ui/dialogues/GpsDialogHandler;", "setGpsDialogHandler", "(Lde/daldazo/weconnect/ui/dialogues/GpsDialogHandler;)V", "guideInformViewModel", "Lde/daldazo/weconnect/ui/guide_inform/GuideAndInformAvailibilityCheckViewModel;", "getGuideInformViewModel", "()Lde/daldazo/weconnect/ui/guide_inform/GuideAndInformAvailibilityCheckViewModel;", "setGuideInformViewModel", "(Lde/daldazo/weconnect/ui/guide_inform/GuideAndInformAvailibilityCheckViewModel;)V", "ignoreScoreEvents", "getIgnoreScoreEvents", "()Z", "setIgnoreScoreEvents", "(Z)V", "isPaused", "setPaused", "navController", "Landroidx/navigation/NavController;", "hideBackButton", "", "hideTabbar", "onBackPressed", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onDestinationChanged", "controller", "destination", "Landroidx/navigation/NavDestination;", "arguments", "onNewIntent", "intent", "Landroid/content/Intent;", "onPause", "onResume", "onTokenRefreshed", "onTouchEvent", "event", "Landroid/view/MotionEvent;", "requestLocationPermissionsIfNeeded", "showBackButton", "showLegalTextsIfNeeded", "showTabbar", "app_skodaRelease"}, mv={1, 1, 15})
public final class MainActivity extends VwBaseActivity implements NavController.OnDestinationChangedListener {
    private HashMap _$_findViewCache;
    private boolean clickedBackTwoTimes;
    private GpsDialogHandler gpsDialogHandler;
    public GuideAndInformAvailibilityCheckViewModel guideInformViewModel;
    private boolean ignoreScoreEvents = true;
    private boolean isPaused;
    private ConsentListener consentListener;
    private GeneralListener generalListener = new GeneralListener(this);
    private NavController navController;
    private final String TAG = MainActivity.class.getSimpleName();
    private final String EXTRA_DIALOG_TYPE = "dialog_type";

    private final void requestLocationPermissionsIfNeeded() {
        PermissionChecker.requestPermission(this, PermissionChecker.PermissionType.LOCATION, this.getString(R.string.permission_location_background_request_dialog_title), this.getString(R.string.location_permission_to_settings), true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        if (!(AppSettings.INSTANCE.getBoolean("background_location_show_no_more", false) || PermissionChecker.isGranted(PermissionChecker.PermissionType.LOCATION_BACKGROUND))) {
            PermissionChecker.requestPermission(this, PermissionChecker.PermissionType.LOCATION_BACKGROUND, this.getString(R.string.permission_location_background_request_dialog_title), this.getString(R.string.permission_location_background_request_dialog_text), true);
        }
    }

    public static final void access$showLegalTextsIfNeeded(MainActivity mainActivity) {
        mainActivity.showLegalTextsIfNeeded();
    }

    public static final NavController access$getNavController$p(MainActivity mainActivity) {
        NavController navController = mainActivity.navController;
        if (navController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
        }
        return navController;
    }

    public static final void access$setClickedBackTwoTimes$p(MainActivity mainActivity, boolean bl) {
        mainActivity.clickedBackTwoTimes = bl;
    }

    private final void showLegalTextsIfNeeded() {
        if (!AvaCarApp.isServicePartnerChosen()) return;
        LegalDialogManager.getInstance().showRequiredDialogs(this);
    }

    public View _$_findCachedViewById(int n) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(n);
        if (view != null) return view;
        view = this.findViewById(n);
        this._$_findViewCache.put(n, view);
        return view;
    }

    public final Fragment getCurrentFragment$app_skodaRelease() {
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        if (fragment == null) return null;
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        if (childFragmentManager == null) return null;
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (fragments == null) return null;
        return fragments.get(0);
    }

    public final void hideTabbar() {
        ((VWBottomNavigation)this._$_findCachedViewById(ViewIds.bottom_navigation)).setVisibility(View.GONE);
    }

    /** This screen edits trips itself, in the trip detail of its navigation host. */
    public final MainActivity getTripManager() {
        return this;
    }

    public final MainActivity getTripEditor() {
        return this;
    }

    /** Opens the trip's detail screen with the arguments the trip list gives it, to edit or end the trip. */
    public final void showEditTrip(Trip trip, boolean finish) {
        navController.navigate(R.id.trips_detail_main, TripDirections.toTripsDetailMain().setTrip(trip).getArguments());
    }

    public final GpsDialogHandler getGpsDialogHandler() {
        return this.gpsDialogHandler;
    }

    @Override
    public void onTokenRefreshed() {
        GuideAndInformAvailibilityCheckViewModel guideAndInformAvailibilityCheckViewModel = this.guideInformViewModel;
        if (guideAndInformAvailibilityCheckViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guideInformViewModel");
        }
        guideAndInformAvailibilityCheckViewModel.checkVehicleCapabilitiesOnAppStart();
    }

    public final boolean isPaused() {
        return this.isPaused;
    }

    public final void hideBackButton() {
        ((ImageView)this._$_findCachedViewById(ViewIds.home_as_up_wrapper_image)).setVisibility(View.GONE);
    }

    public final boolean getIgnoreScoreEvents() {
        return this.ignoreScoreEvents;
    }

    public final void showTabbar() {
        ((VWBottomNavigation)this._$_findCachedViewById(ViewIds.bottom_navigation)).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(destination, "destination");
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            this.onDestinationChanged(supportActionBar, controller, destination, bundle);
        }
        NavController navController = this.navController;
        if (navController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
        }
        if (!NavigationUtils.isTopLevelDestination(navController)) return;
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                MainActivity.access$showLegalTextsIfNeeded(MainActivity.this);
            }
        }, 50L);
    }

    public final String getTAG() {
        return this.TAG;
    }

    public final void showBackButton() {
        ((ImageView)this._$_findCachedViewById(ViewIds.home_as_up_wrapper_image)).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        BackPressTracker.trackBackPress(this);
        Fragment fragment = this.getCurrentFragment$app_skodaRelease();
        if (fragment instanceof IOnBackPressed && ((IOnBackPressed)fragment).onBackPressed()) {
            return;
        }
        NavController navController = this.navController;
        if (navController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
        }
        if (NavigationUtils.isDestination(navController, Reflection.getOrCreateKotlinClass(HomeScreenFragment.class))) {
            // On the home screen a second back press within two seconds closes the app
            if (this.clickedBackTwoTimes) {
                this.finishAffinity();
                return;
            }
            this.clickedBackTwoTimes = true;
            Toast.makeText(this, this.getString(R.string.click_back_to_exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    MainActivity.access$setClickedBackTwoTimes$p(MainActivity.this, false);
                }
            }, 2000L);
        } else {
            NavController upController = this.navController;
            if (upController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
            }
            NavigationUtils.navigateUp(upController);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main_bottom_nav);
        View titleView = ((Toolbar)this._$_findCachedViewById(ViewIds.tool_bar)).findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "tool_bar.findViewById<TextView>(R.id.title)");
        ((TextView)titleView).setText(this.getString(R.string.app_name_home));
        NavController foundController = NavigationHelper.findNavController(this, R.id.main_bottom_nav_host_fragment);
        Intrinsics.checkNotNullExpressionValue(foundController, "Navigation.findNavContro\u2026bottom_nav_host_fragment)");
        this.navController = foundController;
        VWBottomNavigation vWBottomNavigation = (VWBottomNavigation)this._$_findCachedViewById(ViewIds.bottom_navigation);
        Intrinsics.checkNotNullExpressionValue(vWBottomNavigation, "bottom_navigation");
        NavController setupController = this.navController;
        if (setupController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
        }
        NavigationUI.setupWithNavController(vWBottomNavigation, setupController);
        ((VWBottomNavigation)this._$_findCachedViewById(ViewIds.bottom_navigation)).setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem menuItem) {
                Intrinsics.checkNotNullParameter(menuItem, "it");
                return NavigationUtils.handleMenuItem(MainActivity.access$getNavController$p(MainActivity.this), menuItem);
            }
        });
        NavController listenerController = this.navController;
        if (listenerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
        }
        listenerController.addOnDestinationChangedListener(this);
        new AnalyticsConsentDialogHandler(this).handleAppStart();
        this.requestLocationPermissionsIfNeeded();
        Navigator.handleDeeplinking(this);
        ViewModel viewModel = ViewModelProviders.of(this).get(GuideAndInformAvailibilityCheckViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026eckViewModel::class.java)");
        this.guideInformViewModel = (GuideAndInformAvailibilityCheckViewModel)viewModel;
        GuideAndInformAvailibilityCheckViewModel deactivatedViewModel = this.guideInformViewModel;
        if (deactivatedViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guideInformViewModel");
        }
        deactivatedViewModel.getShowGuideAndInformDeactivated().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                handleEvent((Event)value);
            }

            public final void handleEvent(Event<Boolean> event) {
                Boolean content = event.getContentIfNotHandled();
                if (content == null) return;
                content.booleanValue();
                GuideInformDialog.Companion companion = GuideInformDialog.Companion;
                EyecatcherDialog.EyecatcherType eyecatcherType = EyecatcherDialog.EyecatcherType.Help;
                CharSequence title = MainActivity.this.getText(R.string.gi_destination_import_inactive);
                Intrinsics.checkNotNullExpressionValue(title, "getText(R.string.gi_destination_import_inactive)");
                CharSequence description = MainActivity.this.getText(R.string.gi_destination_import_deactivated_description);
                Intrinsics.checkNotNullExpressionValue(description, "getText(R.string.gi_dest\u2026_deactivated_description)");
                companion.newInstance(eyecatcherType, R.drawable.guideinform_enrollment_warning, title, description, MainActivity.this.getString(R.string.OK), Integer.valueOf(MainActivity.this.getColor(R.color.red_100))).show(MainActivity.this.getSupportFragmentManager(), "GAI");
            }
        });
        GuideAndInformAvailibilityCheckViewModel revokedViewModel = this.guideInformViewModel;
        if (revokedViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guideInformViewModel");
        }
        revokedViewModel.getShowGuideAndInformConsentRevoked().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                handleEvent((Event)value);
            }

            public final void handleEvent(Event<Boolean> event) {
                Boolean content = event.getContentIfNotHandled();
                if (content == null) return;
                content.booleanValue();
                GuideInformDialog.Companion companion = GuideInformDialog.Companion;
                EyecatcherDialog.EyecatcherType eyecatcherType = EyecatcherDialog.EyecatcherType.Help;
                CharSequence title = MainActivity.this.getText(R.string.gi_destination_import_inactive);
                Intrinsics.checkNotNullExpressionValue(title, "getText(R.string.gi_destination_import_inactive)");
                CharSequence description = MainActivity.this.getText(R.string.gi_destination_import_consent_revoked);
                Intrinsics.checkNotNullExpressionValue(description, "getText(R.string.gi_dest\u2026n_import_consent_revoked)");
                companion.newInstance(eyecatcherType, R.drawable.guideinform_enrollment_noimport, title, description, MainActivity.this.getString(R.string.OK), Integer.valueOf(MainActivity.this.getColor(R.color.red_100))).show(MainActivity.this.getSupportFragmentManager(), "GAI");
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        this.getIntent().putExtras(intent);
        Navigator.handleDeeplinking(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isPaused = true;
        this.ignoreScoreEvents = true;
        GpsDialogHandler gpsDialogHandler = this.gpsDialogHandler;
        if (gpsDialogHandler == null) return;
        gpsDialogHandler.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isPaused = false;
        this.ignoreScoreEvents = false;
        if (this.consentListener == null) {
            ConsentListener consentListener = new ConsentListener(this);
            this.consentListener = consentListener;
            WeCommerceManager.getInstance().addConsentListener(consentListener);
            WeCommerceManager.getInstance().addConsentVersionListener(consentListener);
        }
        if (this.gpsDialogHandler == null) {
            Intent intent = this.getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "intent");
            this.gpsDialogHandler = new GpsDialogHandler(this, intent);
        }
        GpsDialogHandler resumedHandler = this.gpsDialogHandler;
        if (resumedHandler != null) {
            resumedHandler.onResume();
        }
        if (this.shouldNavigateToSettings()) {
            NavController homeController = this.navController;
            if (homeController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
            }
            homeController.navigate(HomeScreenFragmentDirections.toNavigationBuilder());
            NavController settingsController = this.navController;
            if (settingsController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
            }
            settingsController.navigate(MoreDirections.actionToMoreSettings());
            Intent settingsIntent = this.getIntent().putExtra("START_SETTINGS_MASK", false);
            Intrinsics.checkNotNullExpressionValue(settingsIntent, "intent.putExtra(AvaCarAc\u2026ART_SETTINGS_MASK, false)");
        } else if (this.shouldNavigateToProfile()) {
            PhoneUtils.openProfile(this, null, null, 0);
            this.getIntent().putExtra("START_VW_PROFILE_MASK", false);
            return;
        } else if (this.shouldNavigateToChallenges()) {
            NavController servicesController = this.navController;
            if (servicesController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
            }
            servicesController.navigate(R.id.services_overview);
            NavController challengesController = this.navController;
            if (challengesController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
            }
            challengesController.navigate(DrawerItem.CHALLENGES.getDestinationRes());
            Intent challengesIntent = this.getIntent().putExtra("START_CHALLENGES_MASK", false);
            Intrinsics.checkNotNullExpressionValue(challengesIntent, "intent.putExtra(AvaCarAc\u2026T_CHALLENGES_MASK, false)");
        } else if (this.shouldNavigateToChallengeDialog()) {
            ChallengeSimpleDialog.newInstanceWithMode(this.getIntent().getLongExtra("START_OPEN_CHALLENGE_DIALOG_CHALLENGE_ID", -1L), 1).show(this.getSupportFragmentManager(), "");
            this.getIntent().putExtra("START_OPEN_CHALLENGE_DIALOG", false);
            Intent challengeDialogIntent = this.getIntent().putExtra("START_OPEN_CHALLENGE_DIALOG_CHALLENGE_ID", -1);
            Intrinsics.checkNotNullExpressionValue(challengeDialogIntent, "intent.putExtra(AvaCarAc\u2026_DIALOG_CHALLENGE_ID, -1)");
        } else {
            if (AppSettings.INSTANCE.getBoolean("did_update", false)) {
                NewReleaseTutorial.Companion.show(this);
                AppSettings.INSTANCE.setFlag("did_update", false);
            }
            new AnalyticsConsentDialogHandler(this).handleLogin();
        }
        int dialogType = this.getIntent().getIntExtra(this.EXTRA_DIALOG_TYPE, -1);
        GpsDialogHandler dialogHandler = this.gpsDialogHandler;
        if (dialogHandler != null) {
            DialogTypeHandler dialogTypeHandler = dialogHandler.getDialogTypeHandler();
            if (dialogTypeHandler != null) {
                dialogTypeHandler.handleDialogType(dialogType);
            }
        }
        GeneralListener listener = this.generalListener;
        if (listener != null) {
            listener.showDialogs();
        }
        if (FeatureToggle.GUIDE_INFORM.isEnabled()) {
            GuideAndInformAvailibilityCheckViewModel viewModel = this.guideInformViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("guideInformViewModel");
            }
            viewModel.checkVehicleCapabilitiesOnAppStart();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Fragment fragment = this.getCurrentFragment$app_skodaRelease();
        return motionEvent != null && fragment instanceof TouchEventListener ? ((TouchEventListener)fragment).onTouchEvent(motionEvent) : super.onTouchEvent(motionEvent);
    }
}

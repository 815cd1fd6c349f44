/*
 * Shows a full-screen tutorial dialog that pages through feature cards in a ViewPager, either one
 * chosen feature or every feature in preview mode. The factory methods store the chosen feature's
 * ordinal and an eyecatcher flag in the arguments, onCreate reads them back, and onResume calls
 * setFeature, which rebuilds the drawer, adapter, header, register button and background. While
 * the user swipes, the page callbacks blend the background tint between neighbouring features and
 * swap the background image once scrolling settles. Profile, session and drawer listeners are
 * registered on the fragment and removed again by closeTutorial or onDestroy.
 */
package app.core;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.animation.ArgbEvaluator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.language.DialogQueueActivity;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.avacar.ui.navigation_drawer.NavigationDrawerFragment;
import de.daldazo.avacar.ui.profile.TokenActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewBigIconAndOneText;
import de.daldazo.avacar.ui.views.pagination.ViewPagerIndicatorLayout;
import de.daldazo.weconnect.ui.Navigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TutorialDialogFragment extends DialogFragment implements NavigationDrawerFragment.NavigationListener, ViewPager.OnPageChangeListener, LifecycleListener, StateListener {
    public static final String TAG = TutorialDialogFragment.class.getName();
    private static final String BUNDLE_KEY_FEATURE_ORDINAL = "FEATURE_ORDINAL";
    private static final String BUNDLE_KEY_FROM_EYECATCHER = "FROM_EYECATCHER";

    /**
     * Standard builds use alpha 0, which makes every tint fully transparent. Other builds use
     * 0x99, which is 153 of 255, or about 60% opacity.
     */
    private static final int tintAlpha = AvaCarApp.isStandardBuild() ? 0 : 0x99;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A single-page tutorial keeps the tint that setFeature applied, so nothing is blended
        // here.
        if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
            int color = 0;
            ArgbEvaluator evaluator = new ArgbEvaluator();
            PagerAdapter adapter = viewPager.getAdapter();
            // Both the background and the preview image get the same filter so they stay in step
            // while a page is dragged.
            ImageView backgroundColorView = (ImageView) rootView.findViewById(R.id.backgroundColorView);
            ImageView img = (ImageView) rootView.findViewById(R.id.apptutorial_preview);

            // Positions are mapped onto the adapter's feature list. The tint is blended from this page's
            // color to the next one's by the scroll fraction, so offset 0.5 gives the halfway
            // color.
            if (position < adapter.getCount() - 1) {
                TutorialFeature currentFeature = ((TutorialPagerAdapter) adapter).features.get(position);
                TutorialFeature nextFeature = ((TutorialPagerAdapter) adapter).features.get(position + 1);
                color = (int) evaluator.evaluate(positionOffset, tintColor(currentFeature.getBackgroundColor()), tintColor(nextFeature.getBackgroundColor()));
            } else {
                TutorialFeature lastFeature = ((TutorialPagerAdapter) adapter).features.get(adapter.getCount() - 1);
                color = tintColor(lastFeature.getBackgroundColor());
            }

            backgroundColorView.setColorFilter(color);
            img.setColorFilter(color);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // This only records that a new page was chosen. The background image waits until the
        // scroll becomes idle.
        pageSelected = true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Swapping the image once the scroll is idle avoids reloading the drawable on every scroll
        // frame. The flag is cleared so a later idle state without a page change does nothing.
        if (state == ViewPager.SCROLL_STATE_IDLE && pageSelected) {
            if(!FeatureToggle.REDESIGN.isEnabled()){
                TutorialFeature selectedFeature = ((TutorialPagerAdapter) viewPager.getAdapter()).features.get(viewPager.getCurrentItem());
                showFeatureBackground(selectedFeature);
            }
            pageSelected = false;
        }
    }

    private int tintColor(int colorId) {
        // The color resource is resolved and its alpha is replaced with tintAlpha. For example, an
        // opaque 0xFF2196F3 becomes 0x992196F3 in non-standard builds.
        return ColorUtils.setAlphaComponent(getResources().getColor(colorId), tintAlpha);
    }

    /**
     * The adapter holds the fragment's feature list, and the page listeners index into this same
     * list by pager position. Positions therefore match list indices, including after PROTECTION
     * has been removed.
     */
    private class TutorialPagerAdapter extends PagerAdapter {
        private List<TutorialFeature> features;

        TutorialPagerAdapter(List<TutorialFeature> features) {
            this.features = features;
        }

        @Override
        public int getCount() {
            return features.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh card is inflated for every position and returned as the page key.
            // destroyItem and isViewFromObject rely on that key being the view itself.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.apptutorial_dialog, null);
            TutorialFeature feature = features.get(position);
            ((ImageView) view.findViewById(R.id.challenge_simple_dialog_titleImage)).setImageResource(feature.getHeaderId());
            ((TextView) view.findViewById(R.id.apptutorial_title)).setText(feature.getTitleId());

            LayoutViewBigIconAndOneText firstPair = (LayoutViewBigIconAndOneText) view.findViewById(R.id.apptutorial_first_pair);
            // The first icon and text pair is always filled, so every feature needs at least one
            // drawable and one description. Descriptions must have at least as many entries as
            // drawables for the indices that are used.
            firstPair.setImageResource(feature.getDrawables()[0]);
            firstPair.setText(feature.getDescriptions()[0]);

            LayoutViewBigIconAndOneText secondPair = (LayoutViewBigIconAndOneText) view.findViewById(R.id.apptutorial_scnd_pair);
            if (feature.getDrawables().length >= 2) {
                secondPair.setImageResource(feature.getDrawables()[1]);
                secondPair.setText(feature.getDescriptions()[1]);
            } else {
                // When a feature has fewer than two entries, -1 is passed for both the image and
                // the text of the unused pair.
                secondPair.setImageResource(-1);
                secondPair.setText(-1);
            }

            LayoutViewBigIconAndOneText thirdPair = (LayoutViewBigIconAndOneText) view.findViewById(R.id.apptutorial_thrd_pair);
            if (feature.getDrawables().length >= 3) {
                thirdPair.setImageResource(feature.getDrawables()[2]);
                thirdPair.setText(feature.getDescriptions()[2]);
            } else {
                thirdPair.setImageResource(-1);
                thirdPair.setText(-1);
            }

            View closeArea = view.findViewById(R.id.challenge_simple_dialog_close_area);
            // The close area only appears when more than one card is shown, which means it is
            // hidden in single-feature mode.
            closeArea.setVisibility(features.size() > 1 ? View.VISIBLE : View.GONE);
            closeArea.setOnClickListener(v -> {
                // When the tutorial was opened from the eyecatcher, tapping close opens the
                // feature currently on screen instead of just dismissing.
                if (fromEyecatcher) {
                    TutorialFeature selectedFeature = features.get(viewPager.getCurrentItem());
                    DrawerItem drawerItem = DrawerItem.findByTitleResId(selectedFeature.getTitleId());
                    DrawerItem.MenuVisualType itemType = drawerItem.getMenuVisualType();

                    // Freemium features without a logged-in user show their own tutorial page instead
                    if (itemType == DrawerItem.MenuVisualType.FREEMIUM && !AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
                        // The tutorial switches to single-feature mode for that card and returns
                        // early, so the dialog stays open.
                        setFeature(selectedFeature);
                        return;
                    }

                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).navigateTo(drawerItem);
                    }
                }

                // This is reached for every click that is not diverted by the freemium check
                // above.
                closeTutorial();
            });

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Page objects are the inflated views, so identity comparison is enough.
            return view == object;
        }
    }

    /**
     * The root view must be a DrawerLayout because setupNavigationDrawer casts it to one. It is
     * null until onCreateView runs.
     */
    private View rootView;
    private ViewPager viewPager;
    /**
     * Set by onPageSelected and consumed by onPageScrollStateChanged.
     */
    private boolean pageSelected = false;
    private NavigationDrawerFragment drawerFragment;
    /**
     * A null value means preview mode, which shows all features. See isPreview.
     */
    private TutorialFeature selectedFeature;
    private boolean fromEyecatcher = false;

    /**
     * These listeners stay registered until closeTutorial or onDestroy removes them.
     */
    public TutorialDialogFragment() {
        AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);
        AvaCarApp.getInstance().getUserSession().registerStateListener(this);
    }

    /**
     * The eyecatcher variant passes no drawer item, so it always opens in preview mode with all
     * features.
     */
    public static TutorialDialogFragment newEyecatcherInstance(boolean fromEyecatcher) {
        return createInstance(null, fromEyecatcher);
    }

    public static TutorialDialogFragment newInstance() {
        return newInstanceFor(null);
    }

    public static TutorialDialogFragment newInstanceFor(DrawerItem drawerItem) {
        return createInstance(drawerItem, false);
    }

    public static TutorialDialogFragment createInstance(DrawerItem drawerItem, boolean fromEyecatcher) {
        TutorialDialogFragment fragment = new TutorialDialogFragment();
        Bundle args = new Bundle();
        // The ordinal is stored only when the drawer item maps to a tutorial feature. Otherwise
        // the key is absent and onCreate falls back to preview mode.
        if (drawerItem != null) {
            TutorialFeature feature = TutorialFeature.fromTitleId(drawerItem.getTitleResId());
            if (feature != null) {
                args.putInt(BUNDLE_KEY_FEATURE_ORDINAL, feature.ordinal());
            }
        }
        args.putBoolean(BUNDLE_KEY_FROM_EYECATCHER, fromEyecatcher);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A default of -1 distinguishes a missing ordinal from the first enum constant, which
            // is ordinal 0. The stored ordinal only stays valid while TutorialFeature keeps its
            // constant order.
            int ordinal = args.getInt(BUNDLE_KEY_FEATURE_ORDINAL, -1);
            if (ordinal >= 0) {
                selectedFeature = TutorialFeature.values()[ordinal];
            }
            fromEyecatcher = args.getBoolean(BUNDLE_KEY_FROM_EYECATCHER, false);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity()) {

            @Override
            public void onBackPressed() {
                // Back first closes an open drawer, and only a second press leaves the tutorial.
                if (drawerFragment != null && drawerFragment.isDrawerOpen()) {
                    drawerFragment.closeDrawer();
                } else {
                    // onItemSelected only navigates when a drawer fragment exists. In preview mode
                    // drawerFragment stays null, so back just dismisses the dialog.
                    onItemSelected(DrawerItem.HOMESCREEN);
                    dismiss();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Queued dialogs are held back while the tutorial is showing. Both dismiss and
        // closeTutorial resume them.
        if (getActivity() instanceof DialogQueueActivity) {
            ((DialogQueueActivity) getActivity()).suspendDialogs();
        }

        rootView = inflater.inflate(R.layout.dialog_tutorial, null);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background lets the layout's own background show through
            // instead of the default dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getDialog().requestWindowFeature(STYLE_NO_TITLE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // The nested drawer fragment is looked up by its layout id and removed so it does not
            // outlive this dialog's view. commitAllowingStateLoss avoids an exception when this
            // runs after the activity has saved its state.
            NavigationDrawerFragment fragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.apptutorial_navigation_drawer_fragment);
            if (fragment != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // This unregisters the same listeners the constructor registered, in case closeTutorial
        // was never called.
        AvaCarApp.getInstance().getProfileStore().unregisterVWProfileOperationsListener(this);
        AvaCarApp.getInstance().getUserSession().unregisterStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The dialog window is stretched to full screen each time the fragment resumes.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The whole UI is rebuilt from selectedFeature on every resume. This includes a new
        // adapter and another page change listener.
        setFeature(selectedFeature);
    }

    private void setupNavigationDrawer() {
        View vw = rootView;
        // Casting a null reference does not throw, so the null check that follows still guards
        // against a missing view.
        DrawerLayout drawerLayout = (DrawerLayout)vw;

        if (vw == null || !isAdded()) {
            return;
        }

        // In the redesign and in preview mode the drawer stays locked shut, and the toolbar keeps
        // its layout visibility.
        if (FeatureToggle.REDESIGN.isEnabled() || selectedFeature == null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            return;
        }

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar);
        toolbar.setVisibility(View.VISIBLE);

        final FragmentManager fragmentManager = getFragmentManager();

        // Set up the drawer.
        if (fragmentManager != null) {
            drawerFragment = (NavigationDrawerFragment) fragmentManager.findFragmentById(R.id.apptutorial_navigation_drawer_fragment);
            drawerFragment.setUp(R.id.apptutorial_navigation_drawer_fragment, (DrawerLayout) rootView, toolbar);
            // The drawer highlights the entry whose title matches the shown feature.
            drawerFragment.selectItem(NavigationDrawerFragment.findPosition(selectedFeature.getTitleId()));
            drawerFragment.addListener(this);
            // The drawer's own toolbar is hidden because this dialog shows the toolbar made
            // visible above.
            drawerFragment.findView(R.id.toolbar).setVisibility(View.GONE);
            drawerFragment.closeDrawer();
        }

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void openTokenScreen() {
        Intent intent = new Intent(getActivity(), TokenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("FIRST_START", false);
        // The current drawer position is passed only when a drawer was set up. The extra is
        // omitted in preview mode.
        if (drawerFragment != null) {
            intent.putExtra("current_pos", drawerFragment.getSelectedPosition());
        }
        // The intent goes through PhoneUtils.startActivitySafely with the activity and request
        // code 791.
        PhoneUtils.startActivitySafely(getActivity(), intent, 791);
    }

    private void closeTutorial() {
        if (drawerFragment != null) {
            drawerFragment.removeListener(this);
        }
        // This removes the same listeners as onDestroy, so callbacks stop as soon as the tutorial
        // closes.
        AvaCarApp.getInstance().getProfileStore().unregisterVWProfileOperationsListener(this);
        AvaCarApp.getInstance().getUserSession().unregisterStateListener(this);
        if (isAdded()) {
            // dismissAllowingStateLoss in DialogFragment does not go through the overridden
            // dismiss, so the dialog queue is resumed explicitly below.
            dismissAllowingStateLoss();
            if (getActivity() instanceof DialogQueueActivity) {
                ((DialogQueueActivity) getActivity()).resumeDialogs();
            }
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss, including the one from the back button, resumes the suspended dialog
        // queue.
        super.dismiss();
        if (getActivity() instanceof DialogQueueActivity) {
            ((DialogQueueActivity) getActivity()).resumeDialogs();
        }
    }

    @Override
    public void onGetProfileReady(Response<VwProfile> response) {
        // Each of these profile callbacks forwards its response, together with this fragment, to
        // EventHooks.
        EventHooks.onStart(this, response);
    }

    @Override
    public void onProfileChangeReady(Response<ResponseBody> response) {
        EventHooks.onStop(this, response);
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> response) {
        EventHooks.onResume(this, response);
    }

    @Override
    public void onCarportReady(Response<ResponseBody> response) {
        EventHooks.onCreate(this, response);
    }

    @Override
    public void onTokenNotAccepted(Response response) {
        EventHooks.onPause(this, response);
    }

    public void selectFeature(int featureOrdinal) {
        // The ordinal indexes TutorialFeature.values(), so a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        showFeatureBackground(TutorialFeature.values()[featureOrdinal]);
    }

    public void setFeature(TutorialFeature feature) {
        selectedFeature = feature;

        // When preview mode is entered, the app-wide flag that shows the tutorial eyecatcher is
        // cleared.
        if (feature == null) {
            AppSettings.INSTANCE.setFlag("show_eyecatcher_apptutorial", false);
        }

        // Drawer setup runs before the rootView check because setupNavigationDrawer guards against
        // a null root itself.
        setupNavigationDrawer();

        refreshDrawer();

        if (rootView == null) {
            return;
        }

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        ViewPagerIndicatorLayout indicatorLayout = (ViewPagerIndicatorLayout) rootView.findViewById(R.id.viewPagerIndicator);

        viewPager.setPageTransformer(true, new ScalePageTransformer(0.7f, 0.9f));

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicatorLayout.getLayoutParams();
        // The indicator is lifted by 23dp, offset by the pagination dimen. For example, at density
        // 2 with a 10dp dimen the margin is -46 + 20 = -26px.
        layoutParams.topMargin = ImageDisplayUtils.dpToPx(getContext(), -23) + (int) getResources().getDimension(R.dimen.paginationTopMargin);

        // Both lists are copied into an ArrayList because the lists from Arrays.asList and
        // Collections.singletonList cannot have elements removed.
        List<TutorialFeature> features = feature != null ? new ArrayList<>(Collections.singletonList(feature)) : new ArrayList<>(Arrays.asList(TutorialFeature.values()));
        if (AvaCarApp.getChosenCountry() != Country.Germany) {
            // PROTECTION is dropped for every country except Germany. If it was the only selected
            // feature, the pager ends up empty.
            features.remove(TutorialFeature.PROTECTION);
        }
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(features);
        viewPager.setAdapter(adapter);

        float scale = getResources().getDisplayMetrics().density;
        // The pager gets 25dp of horizontal padding with clipping off and a page margin of minus
        // 50dp, so neighbouring cards overlap and peek in. For example, at density 3.0 the padding
        // is 75px and the margin is -150px.
        int pagePadding = (int) (25 * scale);
        viewPager.setPadding(pagePadding, 0, pagePadding, 0);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin((int) (50 * scale) * -1);

        ImageView preview = (ImageView) rootView.findViewById(R.id.apptutorial_preview);
        TextView previewText = (TextView) rootView.findViewById(R.id.apptutorial_header_text);

        if (FeatureToggle.REDESIGN.isEnabled()) {
            preview.setVisibility(View.INVISIBLE);
            previewText.setVisibility(View.VISIBLE);

            // In the redesign, preview mode shows an empty header title.
            String titleText = feature != null ? getString(feature.getTitleId()) : "";
            previewText.setText(titleText);

        } else {
            previewText.setVisibility(View.INVISIBLE);
            preview.setVisibility(View.VISIBLE);

            // Single-feature mode shows the close image in the preview slot, while preview mode
            // shows the preview image.
            preview.setImageResource(feature != null ? R.drawable.apptutorial_close : R.drawable.apptutorial_preview);
        }

        View.OnClickListener onClickListener
                = v -> openTokenScreen();

        Button registerButton = (Button) rootView.findViewById(R.id.apptutorial_register_button);
        registerButton.setOnClickListener(onClickListener);
        // Preview mode turns the register button into a skip button. Skipping closes the tutorial
        // only after the user confirms.
        if (isPreview()) {
            rootView.findViewById(R.id.apptutorial_desc_text).setVisibility(View.GONE);
            registerButton.setText(getString(R.string.tutorial_preview_button_skip));

            registerButton.setOnClickListener(v -> new ConfirmDialog(v.getContext())
                    .setTitle(R.string.tutorial_popup_skip_title)
                    .setMessage(R.string.tutorial_popup_skip_message)
                    .setNegativeButton(R.string.no, null)
                    .setPositiveButton(R.string.yes, (dialog, which) -> closeTutorial())
                    .show());
        } else {


            if (FeatureToggle.REDESIGN.isEnabled()) {
                TextView mainTextView = (TextView) rootView.findViewById(R.id.apptutorial_desc_text);
                mainTextView.setTextColor(getContext().getColor(R.color.white));
                mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }

            // With a feature selected, the button logs in by opening the token screen.
            registerButton.setText(R.string.login);
            registerButton.setOnClickListener((onClickListener));
        }

        ImageView backgroundView = (ImageView) rootView.findViewById(R.id.backgroundColorView);

        if (!FeatureToggle.REDESIGN.isEnabled()) {
            if (feature != null) {
                // The tint is applied right away because onPageScrolled does nothing when there is
                // only one page.
                int color = tintColor(feature.getBackgroundColor());
                backgroundView.setColorFilter(color);
                preview.setColorFilter(color);

                showFeatureBackground(feature);
            } else {
                // Preview mode starts with the background of the first enum constant.
                selectFeature(0);
            }
        } else if (FeatureToggle.REDESIGN.isEnabled()) {
            backgroundView.setImageResource(R.drawable.widget_header_gradient);
        }

        // The listener is registered only after the adapter is set, so the page callbacks always
        // find a TutorialPagerAdapter.
        viewPager.addOnPageChangeListener(this);
        indicatorLayout.setViewPager(viewPager);
    }

    public boolean isPreview() {
        return selectedFeature == null;
    }

    @Override
    public void onResult(net.openid.appauth.AuthorizationException response) {
        AuthStateActions.updateState(this, response);
    }

    @Override
    public void onStart2() {
        AuthStateActions.persistState(this);
    }

    @Override
    public void onSelect() {
        AuthStateActions.restoreState(this);
    }

    @Override
    public void onClose() {
        AuthStateActions.invalidateState(this);
    }

    public void onAnonymousModeChanged(boolean anonymous) {

    }

    @Override
    public void onOpen() {
        AuthStateActions.clearSession(this);
    }

    @Override
    public void onReset() {
        closeTutorial();
    }

    @Override
    public void onCancel() {
        AuthStateActions.refreshToken(this);
    }

    @Override
    public void onRefresh() {
        AuthStateActions.logout(this);
    }

    @Override
    public void onDrawerStateChanged(boolean opened) {
    }

    @Override
    public void onItemSelected(DrawerItem menuItem) {
        // The fragment is detached as a drawer listener while navigateTo runs and is added back
        // afterward. Without a drawer fragment the call does nothing.
        if (drawerFragment != null) {
            drawerFragment.removeListener(this);

            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).navigateTo(menuItem);
            } else {
                Navigator.navigateTo(getActivity(), menuItem);
            }

            drawerFragment.addListener(this);
        }
    }

    /**
     * Only closes the drawer. It does not rebuild the drawer's entries.
     */
    public void refreshDrawer() {
        if (drawerFragment != null) {
            drawerFragment.closeDrawer();
        }
    }

    public void showFeatureBackground(TutorialFeature feature) {

        // A detached fragment has no context to load the drawable from, so it returns early.
        if(getContext() == null)
            return;

        Drawable drawable = ContextCompat.getDrawable(getContext(), feature.getBackgroundImageRes());
        // When the drawable cannot be loaded, the previous background image stays in place.
        if (drawable != null) {
            ((ImageView) rootView.findViewById(R.id.backgroundColorView)).setImageDrawable(drawable);
        }
    }
}

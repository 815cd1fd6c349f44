/*
 * Shows a two-page instruction carousel that advances on its own, in one of two variants chosen by
 * pageType: inserting the dongle, with a flashlight toggle, or starting the engine. The main
 * button moves the hosting ConnectActivity on. The dongle variant goes to the engine variant or to
 * ActivateConnectionsFragment, depending on Bluetooth and location; the engine variant goes to
 * ConnectionFragment. A Handler posts autoAdvanceRunnable: onResume starts it, a user drag cancels
 * it, and each idle scroll state reschedules it for 5 s, or for 10 s after a swipe. onPause stops
 * the timer, turns the torch off and releases any opened Camera.
 */
package de.daldazo.avacar.ui.firststart;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothHelper;
import de.daldazo.avacar.ui.connect.firststart.ConnectionFragment;
import de.daldazo.avacar.ui.views.OnboardingToolbar;
import de.daldazo.avacar.ui.views.pagination.ViewPagerIndicatorLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.core.LocationUtils;
import app.core.BaseFragment;
import app.core.AppLogger;

public class OnboardingPagerFragment extends BaseFragment {
    /**
     * Created with the fragment, on the looper of the constructing thread; the auto-advance
     * runnable is posted to it.
     */
    private final Handler handler = new Handler();
    private static final String TAG = OnboardingPagerFragment.class.getSimpleName();
    private static final String KEY_PAGE_TYPE = "pageType";
    private OnboardingPagerAdapter      pagerAdapter;
    private ViewPager viewPager;
    Button flashlightButton;
    /**
     * Set when a drag starts and cleared at the next idle state, where it selects the longer 10 s
     * delay.
     */
    private boolean isUserSwiping = false;
    private boolean flashlightOn  = false;
    /**
     * Page index when the user began dragging; advancePage resets it to -1 so that the next idle
     * state always updates the arrows.
     */
    private int pageAtSwipe = -1;
    /**
     * Only the legacy torch path below Android M opens this camera; onPause releases it.
     */
    private Camera camera;

    private int pageType; // 0 = insert dongle. 1 = turn engine on

    private ViewPagerIndicatorLayout paginationLayout;

    /**
     * Posted by onResume and after each idle scroll state; advancePage then starts a smooth
     * scroll, whose own idle state posts it again, so the carousel keeps cycling.
     */
    private final Runnable autoAdvanceRunnable =
            new Runnable() {
                public void run() {
                    if (pagerAdapter != null) {
                        pagerAdapter.advancePage();
                    }
                }
            };
    /**
     * With Bluetooth and location both on, the user goes straight to the engine-start variant
     * (page type 1). Otherwise the ActivateConnectionsFragment is shown first.
     */
    private View.OnClickListener continueClickListener =
            view -> {
                // Both states are read at click time, so enabling them on another screen and
                // coming back leads straight to the engine variant.
                boolean bluetoothEnabled = BluetoothHelper.isBluetoothEnabled();
                boolean locationEnabled = LocationUtils.isLocationEnabled(getActivity());

                if (bluetoothEnabled && locationEnabled) {
                    OnboardingPagerFragment pageFragment = new OnboardingPagerFragment();
                    pageFragment.setPageType(1);
                    ((ConnectActivity) getActivity()).replaceFragment(pageFragment);
                } else {
                    ((ConnectActivity) getActivity())
                            .replaceFragment(new ActivateConnectionsFragment());
                }
            };

    private View.OnClickListener engineClickListener =
            view -> ((ConnectActivity) getActivity()).replaceFragment(new ConnectionFragment());

    @Override
    protected boolean isNotProfileScreen() {
        return false;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_pager, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A fragment recreated by the framework does not get setPageType, so the variant is
        // restored from this key in onViewCreated.
        outState.putInt(KEY_PAGE_TYPE, pageType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // No advance stays pending while paused; onResume posts it again.
        handler.removeCallbacks(autoAdvanceRunnable);
        // flashlightOn and the button text change only if switching off succeeds; the camera is
        // released right after in either case.
        setFlashlight(false);
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at the first page without animation.
        viewPager.setCurrentItem(0, false);
        if (pagerAdapter != null) {
            handler.postDelayed(autoAdvanceRunnable, 5000);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // If the key is absent, the value set through setPageType is kept.
            pageType = savedInstanceState.getInt(KEY_PAGE_TYPE, pageType);
        }

        TextView titleTv = (TextView) view.findViewById(R.id.onboard_pager_insert_title);
        TextView explainTv = (TextView) view.findViewById(R.id.onboard_pager_plugin_info);
        Button engineBtn = (Button) view.findViewById(R.id.onboard_pager_main_button);
        flashlightButton = (Button) view.findViewById(R.id.onboard_pager_sub_button);

        // Any pageType other than 0 gets the engine variant.
        if (pageType == 0) { // Onboarding Dongle
            titleTv.setText(R.string.insert_dongle);
            // The explanation string is parsed with Html.fromHtml, so markup in it is rendered as
            // formatting.
            explainTv.setText(Html.fromHtml(getString(R.string.insert_dongle_explanation)));
            engineBtn.setText(R.string.freemium_continue);
            flashlightButton.setText(R.string.activate_flashlight);
            engineBtn.setOnClickListener(continueClickListener);
            flashlightButton.setOnClickListener(
                    (View v) -> {
                        setFlashlight(!flashlightOn);
                    });
        } else { // Onboarding 'turn engine on'
            titleTv.setText(R.string.start_engine);
            flashlightButton.setVisibility(View.GONE);
            engineBtn.setText(R.string.establish_connection);
            engineBtn.setOnClickListener(engineClickListener);
            explainTv.setText(R.string.start_engine_description);
        }

        OnboardingToolbar toolbar = (OnboardingToolbar) view.findViewById(R.id.onboarding_toolbar);
        toolbar.setBackButtonListener(((ConnectActivity) getActivity()).getBackClickListener());

        // Viewpager init
        viewPager = (ViewPager) view.findViewById(R.id.opener_viewpager);
        // The adapter is a field and outlives the view. When a new view is created for the same
        // instance, only the 300 ms scroller is installed on the new ViewPager, because the
        // constructor installed it on the earlier one.
        if (pagerAdapter == null) {
            pagerAdapter = new OnboardingPagerAdapter(getChildFragmentManager());
        } else {
            applySlowScroller();
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setClipToOutline(true);
        // A new listener is added to each newly created ViewPager.
        viewPager.addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        AppLogger.log(
                                TAG,
                                "onPageScrollStatechanged "
                                        + state
                                        + " / "
                                        + viewPager.getCurrentItem()
                                        + " Page@MomentOfSwipe:"
                                        + pageAtSwipe);

                        // A drag cancels the pending advance and records the page it started from.
                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                            handler.removeCallbacks(autoAdvanceRunnable);
                            isUserSwiping = true;
                            pageAtSwipe = viewPager.getCurrentItem();
                        }

                        if (state == ViewPager.SCROLL_STATE_IDLE) {
                            // Arrows are switched only when the page really changed. With two
                            // pages, the page to hide is simply the other one, e.g. landing on
                            // page 0 hides page 1's arrow. The casts rely on the adapter's list
                            // holding OnboardStepFragments.
                            if (pageAtSwipe != viewPager.getCurrentItem()) {
                                int toShowPage = viewPager.getCurrentItem();
                                int toHidePage = toShowPage == 1 ? 0 : 1;
                                ((OnboardStepFragment) pagerAdapter.getItem(toShowPage))
                                        .showArrow();
                                ((OnboardStepFragment) pagerAdapter.getItem(toHidePage))
                                        .hideArrow();
                            }

                            long advanceInMs = 5 * 1000; // default duration is 5sec
                            if (isUserSwiping) {
                                isUserSwiping = false;
                                advanceInMs = 10 * 1000; // 10sec is affixed on user swipe
                            }
                            // Every idle state posts the runnable again.
                            handler.postDelayed(autoAdvanceRunnable, advanceInMs);
                        }
                    }
                });

        paginationLayout = (ViewPagerIndicatorLayout) view.findViewById(R.id.paginationLayout);

        // Builds that are not legacy use the big dot drawable with half of the configured dot
        // margin.
        if (!AvaCarApp.isLegacyBuild()) {
            paginationLayout.setDotSizeAndMargin(
                    R.drawable.selector_pagination_big,
                    getResources().getDimensionPixelSize(R.dimen.onboarding_dot_margin) / 2);
        }
        paginationLayout.setViewPager(viewPager);
    }

    /**
     * Goes through every camera that reports a flash. On Android M and later it uses CameraManager
     * torch mode; from Lollipop up to M it opens the legacy Camera once and sets torch or off mode
     * through its parameters. Below Lollipop nothing is tried and success stays false.
     * flashlightOn and the button text change only when a camera succeeded and no exception
     * occurred; any exception is logged and leaves both unchanged.
     */
    private boolean setFlashlight(boolean on) {
        boolean success = false;
        String mode;
        try {
            Context context = getActivity();
            CameraManager cameraManager =
                    (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] cameraIds = cameraManager.getCameraIdList();
                for (String cameraId : cameraIds) {
                    CameraCharacteristics characteristics =
                            cameraManager.getCameraCharacteristics(cameraId);
                    boolean flashAvailable =
                            characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (flashAvailable) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            cameraManager.setTorchMode(cameraId, on);

                        } else {
                            if (camera == null) {
                                // Camera.open() without an id opens the first back-facing camera;
                                // it is reused on later toggles until onPause releases it.
                                camera = Camera.open();
                            }
                            Camera.Parameters parameters = camera.getParameters();
                            mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
                            parameters.setFlashMode(mode);
                            camera.setParameters(parameters);
                            // On this legacy path the preview is started when switching on and
                            // stopped when switching off.
                            switch (mode) {
                                    case Camera.Parameters.FLASH_MODE_TORCH : camera.startPreview(); break;
                                    case Camera.Parameters.FLASH_MODE_OFF:  camera.stopPreview(); break;
                            }
                        }

                        success = true;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
            e.printStackTrace();
            success = false;
        }

        if (success) {
            flashlightOn = on;
            String flashBtnText =
                    on
                            ? getString(R.string.deactivate_flashlight)
                            : getString(R.string.activate_flashlight);
            flashlightButton.setText(flashBtnText);
        }

        return false;
    }

    /**
     * Uses reflection to replace the private mScroller field so every page change lasts 300 ms.
     * getDeclaredField searches only the runtime class of viewPager. If the lookup or the
     * assignment fails, the exception is logged and the default scrolling stays.
     */
    private void applySlowScroller() {
        // Replace the ViewPager's scroller so page changes use a fixed duration
        try {
            Class<?> viewpager = viewPager.getClass();
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            SlowScroller mScroller =
                    new SlowScroller(getActivity(), new AccelerateDecelerateInterpolator());
            scroller.set(viewPager, mScroller);
        } catch (Exception e) {
            AppLogger.log(TAG, "Exception " + e.toString());
        }
    }

    /**
     * Holds two step fragments built up front, as steps 1 and 2 with the current pageType.
     * instantiateItem writes back the instance the FragmentManager actually attached, so getItem
     * returns the fragment on screen when the arrows are switched.
     */
    private class OnboardingPagerAdapter extends FragmentPagerAdapter {
        List<OnboardStepFragment> fragments;

        private OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
            AppLogger.log(TAG, "adapter constructor");
            fragments = new ArrayList<>();
            OnboardStepFragment page1 = new OnboardStepFragment();
            page1.setStep(1);
            page1.setMode(pageType);
            fragments.add(page1);
            OnboardStepFragment page2 = new OnboardStepFragment();
            page2.setStep(2);
            page2.setMode(pageType);
            fragments.add(page2);

            // Runs inside onViewCreated after viewPager has been assigned, so the scroller goes
            // onto the current ViewPager.
            applySlowScroller();
        }

        @Override
        public Fragment getItem(int position) {
            OnboardStepFragment fragment = fragments.get(position);
            AppLogger.log(TAG, "getItem @" + position + ": " + fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            OnboardStepFragment fragment =
                    (OnboardStepFragment) super.instantiateItem(container, position);
            // After a state restore, super returns the existing fragment found by its tag without
            // calling getItem; storing it keeps the list in step with what is shown.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two; advancePage and the arrow logic depend on exactly two pages.
            return 2;
        }

        /**
         * Moves to the next page with animation and wraps around: from page 1 the next index is 2,
         * which becomes 0. Setting pageAtSwipe to -1 makes the following idle state switch the
         * arrows, since -1 never equals a page index.
         */
        public void advancePage() {
            pageAtSwipe = -1;
            int nextPage = viewPager.getCurrentItem() + 1;
            if (nextPage == 2) {
                nextPage = 0;
            }
            viewPager.setCurrentItem(nextPage, true);
        }
    }

    /**
     * Has to be called before the view is created, since onViewCreated and the adapter constructor
     * both read pageType.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Scroller that ignores any requested duration and always scrolls for 300 ms, whichever
     * startScroll overload is called.
     */
    private class SlowScroller extends Scroller {

        private SlowScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(
                int startX,
                int startY,
                int dx,
                int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, 300);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, 300);
        }
    }
}

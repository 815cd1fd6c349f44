/*
 * Runs the first-start opener: an optional looping background video, an auto-scrolling endless
 * pager of intro pages with a dot indicator, and two buttons that lead to country choice. The
 * pager has seven positions: positions 1 to 5 hold the content, and positions 0 and 6 are
 * wrap-around pages. The page-change listener jumps from these wrap pages to the matching content
 * page, maps positions to five dots, and re-posts the auto-scroll runnable after each scroll
 * settles. onResume starts the cycle at position 1 and onPause cancels it. A reflected
 * FixedSpeedScroller gives every page change the same duration.
 */
package de.daldazo.avacar.ui.firststart;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.Scroller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.language.DialogQueueActivity;
import de.daldazo.avacar.ui.views.pagination.ViewPagerIndicatorLayout;

import java.lang.reflect.Field;

import app.core.RegistrationPopupManager;
import app.core.AppLogger;
import app.core.PermissionChecker;
import app.core.FeatureToggle;

public class FirstStartActivity extends DialogQueueActivity {
    private static final String LOG_TAG = FirstStartActivity.class.getSimpleName();

    private ViewPagerIndicatorLayout indicatorLayout;
    private ViewPager viewPager;
    private MediaPlayer mediaPlayer;
    private FirstStartPagerAdapter pagerAdapter;
    /**
     * Carries the delayed auto-scroll posts. Posts are removed in onPause and when the user starts
     * dragging.
     */
    private final Handler handler = new Handler();
    /**
     * Set when a drag begins, so that the next idle state waits 10 seconds instead of 5 before
     * auto-scrolling resumes.
     */
    private boolean isUserScrolling = false;

    /**
     * Moves one page forward. The next post is not made here; it comes from the idle-state handler
     * once the animated scroll has settled.
     */
    private final Runnable autoScrollRunnable = () -> {
        if (pagerAdapter != null) {
            pagerAdapter.advancePage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Empties the bundle before super.onCreate, so the activity is always built fresh and no
        // saved state, such as earlier pager fragments, is restored.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first_start);

        // The background video exists only when the redesign toggle is off; in the redesign the
        // player field stays null.
        if (!FeatureToggle.REDESIGN.isEnabled()) {
            final TextureView textureView = (TextureView) findViewById(R.id.videoView);
            final MediaController mediaController = new MediaController(this);
            mediaController.setVisibility(View.GONE);
            mediaPlayer = MediaPlayer.create(this, Uri.parse("android.resource://" + getPackageName() + "/2131820546"));
            textureView.setSurfaceTextureListener(
                new TextureView.SurfaceTextureListener() {

                    // Stops and releases the current player and nulls the field, so a second call
                    // finds nothing to release.
                    private void releasePlayer() {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }

                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        try {
                            // Any earlier player is released first, so only one player is ever
                            // bound to the new surface; the new player loops and fills the view by
                            // cropping.
                            releasePlayer();
                            mediaPlayer = MediaPlayer.create(FirstStartActivity.this, R.raw.video_opener_slow);
                            mediaPlayer.setSurface(new Surface(surface));
                            mediaPlayer.setLooping(true);
                            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(final MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (final Exception e) {
                            // A failure while setting up playback is only logged, and the screen
                            // continues without video.
                            AppLogger.log(e);
                        }
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        // Returning true tells the TextureView to release the surface texture
                        // itself after the player is gone.
                        releasePlayer();
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    }
                }
                                                    );
        }

        // viewPager must be assigned before the adapter is built, because the adapter constructor
        // swaps the pager's scroller through this field.
        viewPager = (ViewPager) findViewById(R.id.opener_viewpager);
        pagerAdapter = new FirstStartPagerAdapter(getSupportFragmentManager());
        // Keeps two pages on each side alive, so the wrap jumps between positions 6 and 1 and
        // between 0 and 5 do not rebuild fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Single-finger events are also passed to the activity's inherited onTouchEvent; returning
        // false still lets the pager handle swipes itself.
        viewPager.setOnTouchListener((v, event) -> {
            if (event.getPointerCount() <= 1) {
                super.onTouchEvent(event);
            }
            return false;
        });
        viewPager.addOnPageChangeListener(pageChangeListener);

        indicatorLayout = (ViewPagerIndicatorLayout) findViewById(R.id.firstStartPaginationLayout);
        final int dotDrawableRes;
        // The dot drawable follows the redesign toggle, while the dot margin comes from the same
        // dimension in both cases.
        if (FeatureToggle.REDESIGN.isEnabled()) {
            dotDrawableRes = R.drawable.selector_pagination_white_bg;
        } else {
            dotDrawableRes = R.drawable.selector_pagination_big;
        }
        indicatorLayout.setDotSizeAndMargin(dotDrawableRes, getResources().getDimensionPixelSize(R.dimen.onboarding_dot_margin));
        indicatorLayout.setViewPager(viewPager);
        if (AvaCarApp.isStandardBuild()) {
            ((Button) findViewById(R.id.opener_login)).setTextColor(getResources().getColorStateList(R.color.selector_secondary_button_text_skoda, null));
        }
        findViewById(R.id.opener_letsgo).setOnClickListener(openerClickListener);
        findViewById(R.id.opener_login).setOnClickListener(openerClickListener);

        // Location permission is requested each time the activity is created.
        PermissionChecker.request(this, PermissionChecker.PermissionType.LOCATION);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending auto-scroll while the screen is not in the foreground.
        handler.removeCallbacks(autoScrollRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets to position 1, the first content page, without animation, selects dot 0 and
        // schedules the first auto-scroll after 5 seconds.
        viewPager.setCurrentItem(1, false);
        if (pagerAdapter != null) {
            handler.postDelayed(autoScrollRunnable, 5000);
        }
        if (indicatorLayout != null) {
            indicatorLayout.selectDot(0);
        }

        // Freemium users do not see the opener: they are sent to StartActivitySwitcherNoUI, and
        // this activity finishes.
        if (RegistrationPopupManager.getInstance().isFreemium()) {
            Intent intent = new Intent(this, StartActivitySwitcherNoUI.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * pager adapter for opener screens, contains 5 screens and custom behaviour for it
     */
    private class FirstStartPagerAdapter extends FragmentPagerAdapter {

        private FirstStartPagerAdapter(FragmentManager fm) {
            super(fm);
            AppLogger.log(LOG_TAG, "adapter constructor");

            // Uses reflection to replace ViewPager's private mScroller with a FixedSpeedScroller.
            // If the field cannot be found or set, the error is logged and the default scroller
            // remains.
            try {
                Field mScroller = viewPager.getClass().getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
                FixedSpeedScroller scroller = new FixedSpeedScroller(getApplicationContext(), sInterpolator);
                mScroller.set(viewPager, scroller);
            } catch (Exception e) {
                AppLogger.log(LOG_TAG, "Exception " + e.toString());
            }
        }

        @Override
        public Fragment getItem(int position) {
            return new OnboardingOpenerFragment(position);
        }

        @Override
        public int getCount() {
            // five content pages plus one wrap-around page at each end
            return 7;
        }

        /**
         * Steps forward one position, wrapping from 6 to 0. For example, from 5 it scrolls with
         * animation to 6, and the idle handler then jumps to 1.
         */
        public void advancePage() {
            final int oldPage = viewPager.getCurrentItem();
            int newPage = oldPage;

            if (oldPage == 6) {
                newPage = 0;
            } else {
                newPage += 1;
            }
            viewPager.setCurrentItem(newPage, true);
        }
    }

    private class FixedSpeedScroller extends Scroller {

        /**
         * Every scroll lasts 300 ms, whatever duration the pager asks for.
         */
        private int mDuration = 300;

        private FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored, so both settling after a drag and programmatic
            // page changes take mDuration.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // As soon as a drag starts, any pending auto-scroll is cancelled, so the pager never
            // moves while the user is touching it.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                handler.removeCallbacks(autoScrollRunnable);
                isUserScrolling = true;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                long delay = 5000;
                // Settling on a wrap page jumps without animation to the matching content page (6
                // to 1, 0 to 5), so swiping in either direction continues endlessly.
                if (viewPager.getCurrentItem() == 6) {
                    viewPager.setCurrentItem(1, false);
                }
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(5, false);
                }
                if (isUserScrolling) {
                    isUserScrolling = false;
                    delay = 10000;
                }
                // Each settle posts the next auto-scroll: 5 seconds after an automatic move, 10
                // seconds after a user drag.
                handler.postDelayed(autoScrollRunnable, delay);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Maps pager positions to dots: position 1 gives dot 0, position 5 gives dot 4, the
            // wrap page 6 gives 5 and is clamped to 0, and the wrap page 0 gives -1 and becomes
            // dot 4.
            int currentPosition = viewPager.getCurrentItem() - 1;

            if (currentPosition >= 5) {
                currentPosition = 0;
            } else if (currentPosition < 0) {
                currentPosition = 4;
            }

            indicatorLayout.selectDot(currentPosition);
        }
    };

    private View.OnClickListener openerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(FirstStartActivity.this, CountryChoiceActivity.class);
            // Both buttons open country choice, and the extra names the flow that follows: the
            // dongle flow for the first button, login for the second.
            if (v.getId() == R.id.opener_letsgo) {
                intent.putExtra("continue_to_activity", "continue_to_dongle");
            }
            if (v.getId() == R.id.opener_login) {
                intent.putExtra("continue_to_activity", "continue_to_login");
            }
            startActivity(intent);
        }
    };

}

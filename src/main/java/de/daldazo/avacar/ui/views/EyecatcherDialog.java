/*
 * Shows a banner-style dialog pinned to the top of the screen, with an icon, a headline, text and
 * up to two labeled buttons, colored by a type enum. The static factories pack the contents into
 * the fragment arguments, onCreate reads them back, and onCreateView builds the view, plays a
 * slide-in from 500 pixels above and wires the buttons to the registered listeners. close notifies
 * every listener's onDismiss, then slides the view up and dismisses when that animation ends.
 * onResume turns the window into a non-modal, undimmed fullscreen overlay, and a static flag can
 * suppress show entirely.
 */
package de.daldazo.avacar.ui.views;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import java.util.ArrayList;
import java.util.List;

import app.core.AppLogger;

public class EyecatcherDialog extends DialogFragment {

    public static final String TAG = EyecatcherDialog.class.getName();
    /**
     * Global switch read by show; while it is false, every show call returns without displaying
     * anything.
     */
    public static boolean showEnabled = true;
    /**
     * Root of the inflated layout; close and expandTouchArea use it, so both assume onCreateView
     * has already run.
     */
    View rootView;
    private EyecatcherType type;
    private int icon;
    private String headline;
    private String text;
    private String buttonText;
    /**
     * Listeners in registration order; addListener skips duplicates, so each one is notified once
     * per event.
     */
    private List<EyecatcherListener> listeners = new ArrayList<>();
    private String negativeButtonText;
    /**
     * Shared by the close area and the close button, so both paths run the same animated close.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            close();
        }
    };

    /**
     * -1 is the sentinel for keeping the icon's own scale.
     */
    private int iconScale = -1;

    /**
     * Sets a touch delegate on the root view that forwards touches within the
     * on-screen bounds of the given view to that view, and other touches to any
     * delegate set before.
     */
    private void expandTouchArea(View view) {
        Rect bounds = new Rect();
        int[] location = new int[2];

        view.getHitRect(bounds);
        view.getLocationOnScreen(location);

        // The rectangle is rebuilt from screen coordinates and the view size, e.g. a 200 by 80
        // button at screen position (40, 900) gives left 40, top 900, right 240, bottom 980.
        bounds.top = location[1];
        bounds.left = location[0];
        bounds.bottom = location[1] + view.getHeight();
        bounds.right = location[0] + view.getWidth();

        // A view holds only one touch delegate, so the earlier one is kept and chained; otherwise
        // the negative button's call would drop the positive button's delegate.
        final TouchDelegate previous = rootView.getTouchDelegate();
        TouchDelegate delegate = new TouchDelegate(bounds, view) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // The own area is checked first, and the event goes to the earlier delegate only
                // if this one does not consume it.
                return super.onTouchEvent(event) || (previous != null && previous.onTouchEvent(event));
            }
        };
        rootView.setTouchDelegate(delegate);
    }

    /**
     * Resource ids of 0 or below count as absent: headline and text become empty strings, and the
     * button label becomes null, which hides the button. No negative button is set by this
     * variant.
     */
    public static EyecatcherDialog newInstance(EyecatcherType type, int icon, int headlineRes, int textRes, int buttonTextRes) {
        return newInstance(type, icon, headlineRes > 0 ? AvaCarApp.getInstance().getString(headlineRes) : "", textRes > 0 ? AvaCarApp.getInstance().getString(textRes) : "", buttonTextRes > 0 ? AvaCarApp.getInstance().getString(buttonTextRes) : null, null);
    }

    /**
     * Same as the five-id variant but also resolves a negative button label, again treating ids of
     * 0 or below as no button.
     */
    public static EyecatcherDialog newInstance(EyecatcherType type, int icon, int headlineRes, int textRes, int buttonTextRes, int negativeButtonTextRes) {
        return newInstance(type, icon, headlineRes > 0 ? AvaCarApp.getInstance().getString(headlineRes) : "", textRes > 0 ? AvaCarApp.getInstance().getString(textRes) : "", buttonTextRes > 0 ? AvaCarApp.getInstance().getString(buttonTextRes) : null, negativeButtonTextRes > 0 ? AvaCarApp.getInstance().getString(negativeButtonTextRes) : null);
    }

    /**
     * type must be non-null because its name is stored. The contents go into the arguments bundle,
     * so they survive recreation of the fragment, and onCreate reads them back under the same
     * keys.
     */
    public static EyecatcherDialog newInstance(EyecatcherType type, int icon, String headline, String text, String buttonText, String negativeButtonText) {
        EyecatcherDialog eyecatcherDialog = new EyecatcherDialog();
        Bundle arguments = new Bundle();
        arguments.putString("type", type.name());
        arguments.putInt("icon", icon);
        arguments.putString("headline", headline);
        arguments.putString("text", text);
        arguments.putString("buttonText", buttonText);

        // The key is written only when a label exists; onCreate checks containsKey, so without it
        // the field stays null and the button is hidden.
        if (negativeButtonText != null) {
            arguments.putString("negativeButtonText", negativeButtonText);
        }

        eyecatcherDialog.setArguments(arguments);
        return eyecatcherDialog;
    }

    /**
     * Listeners hear onDismiss at the start of the slide-out, before the dialog actually goes
     * away.
     */
    public void close() {
        for (EyecatcherListener listener : listeners) {
            listener.onDismiss();
        }
        // Moves the view 500 pixels up over 500 ms, the reverse of the slide-in in onCreateView.
        Animation animation = new TranslateAnimation(0, 0, 0, -500);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { /* not used */ }

            @Override
            public void onAnimationRepeat(Animation animation) { /* not used */ }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits for the end of the animation so that the slide-out stays
                // visible.
                dismiss();
            }
        });
        // Any running animation, such as an unfinished slide-in, is cancelled before the slide-out
        // is attached.
        rootView.clearAnimation();
        rootView.setAnimation(animation);
        rootView.animate();
    }

    public void addListener(EyecatcherListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void dismiss() {
        // Dismisses only while the fragment is added; an exception from the dismissal is logged
        // rather than thrown.
        if (isAdded()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the title bar, and the custom style supplies the rest of the
        // look.
        setStyle(STYLE_NO_TITLE, R.style.EyecatcherDialogStyle);

        // valueOf throws for a name that is not a constant; the factory always stores a constant's
        // name.
        type = EyecatcherType.valueOf(getArguments().getString("type"));
        icon = getArguments().getInt("icon");
        headline = getArguments().getString("headline");
        text = getArguments().getString("text");
        buttonText = getArguments().getString("buttonText");

        if (getArguments().containsKey("negativeButtonText")) {
            negativeButtonText = getArguments().getString("negativeButtonText");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses are swallowed, and together with setCanceledOnTouchOutside(false) this
        // leaves close or dismiss as the only ways out.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // override to do nothing
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_eyecatcher, null);
        ImageView mIcon = rootView.findViewById(R.id.eyecatcher_icon);
        TextView headLine = rootView.findViewById(R.id.eyecatcher_headline);
        TextView mText = rootView.findViewById(R.id.eyecatcher_text);
        final Button mPositiveButton = rootView.findViewById(R.id.eyecatcher_positive_button);
        final Button mNegativeButton = rootView.findViewById(R.id.eyecatcher_negative_button);

        mIcon.setImageResource(icon);
        // Skipped for the -1 sentinel; any other value scales the icon equally on both axes.
        if (iconScale != -1) {
            mIcon.setScaleX(iconScale);
            mIcon.setScaleY(iconScale);
        }

        headLine.setTextColor(rootView.getResources().getColor(type.headlineColor));
        mText.setTextColor(rootView.getResources().getColor(type.textColor));
        rootView.setBackgroundColor(rootView.getResources().getColor(type.backgroundColor));
        // A null or empty label hides the button with GONE, so it takes no space in the layout.
        if (buttonText == null || buttonText.isEmpty()) {
            mPositiveButton.setVisibility(View.GONE);
        } else {
            mPositiveButton.setText(buttonText);
            // Button labels take the type's background color rather than its text color.
            mPositiveButton.setTextColor(rootView.getResources().getColor(type.backgroundColor));
        }

        if (negativeButtonText == null || negativeButtonText.isEmpty()) {
            mNegativeButton.setVisibility(View.GONE);
        } else {
            mNegativeButton.setText(negativeButtonText);
            mNegativeButton.setTextColor(rootView.getResources().getColor(type.backgroundColor));
        }

        headLine.setText(headline);
        mText.setText(text);

        // Button clicks only notify listeners and do not close the dialog; a listener must call
        // close or dismiss if the banner should go away.
        mNegativeButton.setOnClickListener(v -> {
            for (EyecatcherListener listener : listeners) {
                listener.onNegativeClick();
            }
        });

        mPositiveButton.setOnClickListener(v -> {
            for (EyecatcherListener listener : listeners) {
                listener.onPositiveClick();
            }
        });
        // Slides in from 500 pixels above the final position over 500 ms.
        Animation animation = new TranslateAnimation(0, 0, -500, 0);
        animation.setDuration(500);
        rootView.setAnimation(animation);
        rootView.animate();
        rootView.findViewById(R.id.close_area).setOnClickListener(closeListener);
        rootView.findViewById(R.id.close_button).setOnClickListener(closeListener);
        // Waits for the first layout, so the buttons have a size and screen position before their
        // touch areas are computed.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Posting runs the work after the current layout pass; the listener removes
                // itself, so the delegates are installed only once.
                rootView.post(() -> {
                    expandTouchArea(mPositiveButton);
                    expandTouchArea(mNegativeButton);
                });
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        // Window setup runs on every resume before super.onResume; getDialog can return null, in
        // which case nothing is changed.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            Window window = getDialog().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // FLAG_NOT_TOUCH_MODAL lets touches outside the banner reach the windows behind it, so
            // the screen stays usable while it shows.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Full width and content height, pinned to the top with a transparent background, so
            // only the banner itself is drawn.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = 0; // disable transition animations
            params.x = 0;
            window.setAttributes(params);

            // Lays content out as if the navigation bar were hidden, and sticky immersive mode
            // lets swiped-in system bars hide again.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        // The AND with the inverted mask clears only the fullscreen bit and leaves the activity
        // window's other flags as they were.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(attrs);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // When showEnabled is false the call is ignored silently; an exception from showing is
        // logged instead of thrown.
        if (showEnabled) {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                AppLogger.logError(e);
            }

        }
    }

    /**
     * Each constant binds color resource ids for background, headline and text, in that order; the
     * background color also colors the button labels.
     */
    public enum EyecatcherType {
        Homescreen(R.color.eyecatcher_backgroud_Homescreen, R.color.eyecatcher_headline_Homescreen, R.color.eyecatcher_text_Homescreen),
        MyVolkswagen(R.color.eyecatcher_backgroud_MyVolkswagen, R.color.eyecatcher_headline_MyVolkswagen, R.color.eyecatcher_text_MyVolkswagen),
        Trips(R.color.eyecatcher_backgroud_trips, R.color.eyecatcher_headline_trips, R.color.eyecatcher_text_trips),
        Statistics(R.color.eyecatcher_backgroud_statistics, R.color.eyecatcher_headline_statistics, R.color.eyecatcher_text_statistics),
        Challenges(R.color.eyecatcher_backgroud_Challenges, R.color.eyecatcher_headline_Challenges, R.color.eyecatcher_text_Challenges),
        FuelMonitor(R.color.eyecatcher_backgroud_refuel, R.color.eyecatcher_headline_refuel, R.color.eyecatcher_text_refuel),
        ServicePartner(R.color.eyecatcher_backgroud_service_partner, R.color.eyecatcher_headline_service_partner, R.color.eyecatcher_text_service_partner),
        Help(R.color.eyecatcher_backgroud_help, R.color.eyecatcher_headline_help, R.color.eyecatcher_text_help),
        Support(R.color.eyecatcher_backgroud_support, R.color.eyecatcher_headline_support, R.color.eyecatcher_text_support),
        PDU(R.color.primaryColor, R.color.primaryDarkColor, R.color.vwWhite);

        int backgroundColor;
        int headlineColor;
        int textColor;

        EyecatcherType(int background, int headline, int text) {
            backgroundColor = background;
            headlineColor = headline;
            textColor = text;
        }
    }

    /**
     * Each callback is called on every registered listener in registration order.
     */
    public interface EyecatcherListener {

        void onPositiveClick();

        void onNegativeClick();

        void onDismiss();
    }

    /**
     * Empty negative and dismiss callbacks let a subclass implement only onPositiveClick, which
     * stays abstract.
     */
    public abstract static class EyecatcherListenerAdapter implements EyecatcherListener {

        @Override
        public void onNegativeClick() {
        }

        @Override
        public void onDismiss() {
        }
    }
}

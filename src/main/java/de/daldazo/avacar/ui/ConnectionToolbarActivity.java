/*
 * Base activity that styles the toolbar title with the app's alternate bold font and keeps a
 * connection icon and status text in the toolbar in step with the dongle's connection state. On
 * each resume it registers as a DongleManager state listener, fills the title from the activity's
 * manifest label, clears the remembered state and redraws the icon. On pause it unregisters, so
 * state updates arrive only while the screen is in front. State changes reach
 * updateConnectionIcon, which re-reads the current state and touches the views only when it
 * differs from lastConnectionStatus. Both setTitle overloads and the manifest label go through the
 * same title span.
 */
package de.daldazo.avacar.ui;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress;

import app.core.ImageDisplayUtils;
import app.core.DongleManager;
import app.core.AppLogger;
import app.core.BaseActivity;

public abstract class ConnectionToolbarActivity extends BaseActivity implements ConnectionProgress.StateListener {
	
	@SuppressWarnings("unused")
	private static final String LOG_TAG = ConnectionToolbarActivity.class.getSimpleName();

	/**
	 * Last state drawn by updateConnectionIcon; null forces the next call to redraw, which
	 * onResume relies on.
	 */
	private ConnectionProgress.ConnectionState lastConnectionStatus;
	
	/**
	 * Reads the activity's manifest label through PackageManager; a labelRes of 0 means no label
	 * resource was declared, so the title is left as it is. A layout without the toolbar layout or
	 * the toolbar is skipped silently.
	 */
	private void setupToolbarTitle() {
		LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);
		if (toolbarLayout != null) {
			Toolbar toolbar = toolbarLayout.findViewById(R.id.tool_bar);
			if (toolbar == null)
				return;
			try {
				ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
				int labelRes = activityInfo.labelRes;
				if (labelRes != 0) {
					String label = getString(labelRes);
					CharSequence styledLabel = applyTitleSpan(label);
					// A custom title TextView in the layout takes precedence; only without it does
					// the toolbar's own title get the text.
					TextView title = toolbarLayout.findViewById(R.id.title);
					if (title != null) {
						title.setText(styledLabel);
					}
					else {
						toolbar.setTitle(styledLabel);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				AppLogger.error(LOG_TAG, "Activity Info could not be obtained.", e);
			}
		}
	}
	
	/**
	 * Replaces font with {@link AvaCarApp#fontTextBoldAlt}.
	 */
	private CharSequence applyTitleSpan(CharSequence label) {
		SpannableString styledLabel = new SpannableString(label);
		// The span covers the whole text, e.g. indices 0 to 8 for an 8-character label, and
		// EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge unstyled.
		styledLabel.setSpan(new TypefaceSpan(AvaCarApp.fontTextBoldAlt), 0, styledLabel.length(), 
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledLabel;
	}

	/**
	 * Update the icon representing the dongle connection status in the right upper corner of the toolbar.
	 */
	protected void updateConnectionIcon() {
		// Posts to the UI thread so the view changes are made there whichever thread calls this;
		// the state is read fresh here rather than taken from the caller.
		runOnUiThread(() -> {
            ConnectionProgress.ConnectionState connectionState = DongleManager.getInstance().getConnectionState();

            LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);
            if (toolbarLayout == null) return;

            ImageView connectIcon = toolbarLayout.findViewById(R.id.connectedCheckboxImage);
            TextView statusTextView = toolbarLayout.findViewById(R.id.connectionText);

            if (connectIcon == null || statusTextView == null) return;

            // Views are only touched when the state differs from the last one drawn, so repeated
            // BLUETOOTH_OK_DONGLE_OK notifications redraw once.
            if (connectionState != lastConnectionStatus) {
                AppLogger.debug(LOG_TAG, "Updating Icon" + connectionState);

                // Decide which icon to use:
                switch (connectionState) {
                    // Both failure states share the NOT_STARTED icon and disconnected text;
                    // BLUETOOTH_OK_DONGLE_STARTET reuses the connecting text but has its own icon.
                    case NOT_STARTED:
                    case VIN_FAILURE:
                    case AUTHORIZATION_FAILURE:
                        connectIcon.setImageResource(R.drawable.connected_no_rot);
                        statusTextView.setText(R.string.status_disconnected);
                        break;
                    case BLUETOOTH_DISCOVERY_STARTED:
                    case BLUETOOTH_CONNECTION_STARTED:
                        connectIcon.setImageResource(R.drawable.connected_no_orange);
                        statusTextView.setText(R.string.status_connecting);
                        break;
                    case BLUETOOTH_OK_DONGLE_STARTET:
                        connectIcon.setImageResource(R.drawable.connected_no_gelb);
                        statusTextView.setText(R.string.status_connecting);
                        break;
                    case BLUETOOTH_OK_DONGLE_OK:
                        connectIcon.setImageResource(R.drawable.connected_yes);
                        statusTextView.setText(R.string.status_connected);
                        break;
                }

                connectIcon.invalidate();
            }

            // Recorded even when nothing was redrawn, so the next comparison uses the latest state
            // seen.
            lastConnectionStatus = connectionState;
        });
	}
	
    /**
     * Sets the tool bar as action bar.
     *
     * @param displayHome
     *            flag passed on to the action bar
     */
    protected void setupToolbar(boolean displayHome) {
		// Installs the toolbar as the support action bar; displayHome switches the home-as-up
		// arrow on or off.
		LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);

		Toolbar toolbar = toolbarLayout.findViewById(R.id.tool_bar);
		
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(displayHome);
    }

	@Override
	public void onStateChanged2(ConnectionProgress.ConnectionState connectionState) {
		// The passed state is not used; updateConnectionIcon reads the current one from
		// DongleManager.
		updateConnectionIcon();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);

		// white status bar for legacy builds
		if (AvaCarApp.isLegacyBuild()) {
			ImageDisplayUtils.setStatusBarColor(this, R.color.white);
		}
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	// Pairs with the registration in onResume, so a paused screen gets no state callbacks and
    	// is not registered twice.
    	DongleManager.getInstance().removeStateListener(this);
 	 }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Registering before the reset and redraw below means a change arriving during resume
		// still triggers updateConnectionIcon.
		DongleManager.getInstance().addStateListener(this);

		setupToolbarTitle();
		
		// Clearing the remembered state makes the following update redraw even if the state
		// matches the one drawn before the pause.
		lastConnectionStatus = null;
		updateConnectionIcon();
	}
	
	/**
	 * Metric-affecting span that swaps the typeface both when measuring and when drawing, so text
	 * width is computed with the same font that is drawn.
	 */
	public static class TypefaceSpan extends MetricAffectingSpan {
	 
	    private Typeface typeface;
	 
	    /**
	     * Creates a span that applies the given {@link Typeface}.
	     */
	    public TypefaceSpan(Typeface typeface) {
	        this.typeface = typeface;
	    }
	 
	    @Override
	    public void updateDrawState(TextPaint ds) {
	        ds.setTypeface(typeface);
	        // The subpixel flag is OR-ed in so flags already set on the paint are kept.
	        ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	    }
	 
	    @Override
	    public void updateMeasureState(TextPaint paint) {
	        paint.setTypeface(typeface);
	        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	    }
	}

	@Override
	public void setTitle(int titleId) {
		// Resolves the resource and delegates, so resource titles get the same span as text
		// titles.
		setTitle(getString(titleId));
	}

	@Override
	public void setTitle(CharSequence title) {
		// Styled text goes to the custom title TextView when present; otherwise the framework
		// title is set.
		CharSequence styledTitle = applyTitleSpan(title);

		LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);
		if (toolbarLayout != null) {
			TextView toolbarTitle = toolbarLayout.findViewById(R.id.title);
			if (toolbarTitle != null) {
				toolbarTitle.setText(styledTitle);
				return;
			}
		}
		
		super.setTitle(styledTitle);
	}
}

/*
 * A top bar for onboarding screens that inflates its own layout and reads four styleable flags to
 * decide what shows: a back button, a title, and a "more" button that opens
 * MoreInformationActivity. Every constructor stores the context and attributes before calling
 * initViews, which reads those fields, so that order matters. Callers attach the back action with
 * setBackButtonListener. They can toggle the back button later through setBackButtonVisibility,
 * which keeps its enabled state in step with its visibility.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.StyleableAttributes;
import de.daldazo.avacar.ui.firststart.MoreInformationActivity;

import app.core.AppLogger;

public class OnboardingToolbar extends RelativeLayout
{
	View			moreButtonArea;
	View			moreButton;
	View			backButton;
	View			backButtonArea;
	Context			context;

	/**
	 * Stays null with the one-argument constructor, so initViews then reads no XML values.
	 */
	private AttributeSet attributes;

    public OnboardingToolbar(Context context)
    {
        super(context);
        this.context = context;

        initViews();
    }

    public OnboardingToolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.attributes = attrs;
        initViews();
    }

    public OnboardingToolbar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attributes = attrs;
        initViews();
    }

    public OnboardingToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.attributes = attrs;
        initViews();
    }

    private static final String logTag = OnboardingToolbar.class.getSimpleName();

    private void hideKeyboard()  
    {
        // Focus is searched across the whole window rather than inside this toolbar, since the
        // focused field may be anywhere on the screen.
        View focus = getRootView().findFocus();
        if (focus != null)
        {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void initViews()
    {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_more_button, this, true);

        // Indexes as used below: 0 is the back button, 1 the more button, 2 the title and 3 the
        // summary. When an attribute is absent, both buttons are shown, the summary is off and
        // there is no title.
        TypedArray a = context.obtainStyledAttributes(attributes, StyleableAttributes.OnboardingToolbar);
        final boolean show = a.getBoolean(1, true);
        final boolean showBackButton = a.getBoolean(0, true);
        final boolean showSummary = a.getBoolean(3, false);
        final String title = a.getString(2);
        // A TypedArray must not be read after recycle, so every value is copied into a local
        // first.
        a.recycle();

        AppLogger.log(logTag, "Onboarding Toolbar Layout inflated : " + showBackButton);

        moreButtonArea = layoutView.findViewById(R.id.button_more_area);
        moreButton = layoutView.findViewById(R.id.button_more);
        backButton = layoutView.findViewById(R.id.button_back);
        backButtonArea = layoutView.findViewById(R.id.button_back_area);

        TextView titleView = (TextView)layoutView.findViewById(R.id.title_text);

        // INVISIBLE keeps the button's space in the layout. Disabling it and its area blocks
        // clicks while hidden.
        backButton.setVisibility(showBackButton ? View.VISIBLE : View.INVISIBLE);
        backButton.setEnabled(showBackButton);
        backButtonArea.setEnabled(showBackButton);
       
        // An empty or absent title leaves the title view with whatever visibility the layout gives
        // it.
        if(!TextUtils.isEmpty(title))
        {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        if (show)
        {

            // One listener serves both the button and its surrounding area, so a tap on either
            // opens the same screen. The soft keyboard is hidden before the activity starts.
            OnClickListener openMoreActivity = v -> {
                hideKeyboard();

                Intent i = new Intent();
                i.setClass(context, MoreInformationActivity.class);
                i.putExtra("type", showSummary ? 1 : 0);
                context.startActivity(i);
            };
            moreButtonArea.setOnClickListener(openMoreActivity);
            moreButton.setOnClickListener(openMoreActivity);
         }
         else
         {
             moreButtonArea.setVisibility(GONE);
             moreButton.setVisibility(GONE);
         }
    }

    public void setBackButtonListener(OnClickListener listener)
    {
        // Only the area gets the listener; the button inside it has none. While hidden, both are
        // disabled.
        backButtonArea.setOnClickListener(listener);
    }

    public void setBackButtonVisibility(int visibility)
    {
        backButton.setVisibility(visibility);
        backButton.setEnabled(visibility == View.VISIBLE);
        backButtonArea.setEnabled(visibility == View.VISIBLE);
    }
}

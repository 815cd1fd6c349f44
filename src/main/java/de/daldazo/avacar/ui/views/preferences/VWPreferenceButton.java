/*
 * Preference shown as a button. Each bind copies the title onto the button and sends taps to the
 * preference's own click listener, while a long press shows the summary as a toast.
 */
package de.daldazo.avacar.ui.views.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import cz.skodaauto.connectlite.R;

import app.core.DialogHelper;

public class VWPreferenceButton extends Preference {

    public VWPreferenceButton(Context context) {
        super(context);
    }

    public VWPreferenceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VWPreferenceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        Button button = view.findViewById(R.id.setting_button_secondary);
        button.setText(getTitle());
        // The listener is fetched at tap time, so one must be set on the preference before the
        // button is tapped.
        button.setOnClickListener(v -> super.getOnPreferenceClickListener().onPreferenceClick(this));
        button.setOnLongClickListener(v -> {
            DialogHelper.showToastText(getSummary());
            return true;
        });
    }
}

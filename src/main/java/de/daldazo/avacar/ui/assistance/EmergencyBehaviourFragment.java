/*
 * Shows the emergency behaviour page: it inflates its layout and fills the header with the
 * behaviour icon, the title string and the subtitle string.
 */
package de.daldazo.avacar.ui.assistance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import app.core.BaseFragment;

public class EmergencyBehaviourFragment extends BaseFragment {

    /**
     * Takes no arguments; every instance is set up the same way in onViewCreated.
     */
    public static EmergencyBehaviourFragment newInstance() {
        return new EmergencyBehaviourFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emergency_behaviour, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The icon, title and description are looked up within the header view rather than the
        // whole page, so only that header's views are filled.
        View header = view.findViewById(R.id.behaviourHeader);
        final ImageView headerIcon = header.findViewById(R.id.headerIcon);
        headerIcon.setImageResource(R.drawable.sos_behavior);
        VWTypeFaceTextView title = header.findViewById(R.id.titleText);
        title.setText(R.string.how_to_act_in_case_of_emergency);
        VWTypeFaceTextView description = header.findViewById(R.id.description);
        description.setText(R.string.emergency_behaviour_subtitle);
    }
}

/*
 * Shows one onboarding opener page whose icon, header and body text come from the type number
 * given to the constructor. onCreateView finds the views, and in standard builds aligns the
 * content to the bottom. onViewCreated then calls populateContent, which maps the type to
 * resources: 0 and 5 share one page, 1 and 6 share another, and unknown types get a default page.
 */
package de.daldazo.avacar.ui.firststart;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

/**
 * Opener page of the onboarding; its content depends on the opener type.
 */
public class OnboardingOpenerFragment extends Fragment {

    private int openerType;
    private ImageView contentImage;
    private int iconRes;
    private int headerRes;
    private int bodyRes;
    private VWTypeFaceTextView headerText;
    private VWTypeFaceTextView bodyText;

    /**
     * The type can only be set here and does not change afterwards.
     */
    public OnboardingOpenerFragment(int contentType) {
        this.openerType = contentType;
    }


    /**
     * Use current attributes to populate the tutorial content
     */
    public void populateContent() {
        // Before onCreateView the views are null, so calling this earlier does nothing.
        if (contentImage != null) {
            // The image is made visible before the switch so that only the welcome types end up
            // hiding it.
            contentImage.setVisibility(View.VISIBLE);
            switch (openerType) {

                case 0:
                case 5:
                    // The icon is resolved through the current context each time content is
                    // populated.
                    iconRes = MenuIconResolver.getServicePartnerIcon(getContext());
                    headerRes = DrawerItem.SERVICE_PARTNER.getTitleResId();
                    bodyRes = R.string.onboarding_opener_servicepartner_text;
                    break;

                case 1:
                case 6:
                    iconRes = R.drawable.logo_title;
                    // INVISIBLE keeps the image's space in the layout, unlike GONE; its resource
                    // is still set below.
                    contentImage.setVisibility(View.INVISIBLE);
                    headerRes = R.string.onboarding_opener_welcome_header;
                    bodyRes = R.string.onboarding_opener_welcome_text;
                    break;

                case 2:
                    iconRes = MenuIconResolver.getMyVwIcon(getContext());
                    headerRes = R.string.title_section_MyVolskwagen;
                    bodyRes = R.string.onboarding_opener_myvolkswagen_text;
                    break;

                case 3:
                    iconRes = MenuIconResolver.getTripsIcon(getContext());
                    headerRes = R.string.onboarding_opener_trips_header;
                    bodyRes = R.string.onboarding_opener_trips_text;
                    break;

                case 4:
                    iconRes = MenuIconResolver.getChallengesIcon(getContext());
                    headerRes = R.string.title_section_MeineChallenges;
                    bodyRes = R.string.onboarding_opener_challenges_text;
                    break;

                // Any other type, for example 7 or -1, lands here.
                default:
                    iconRes = R.drawable.dfreeze_modus;
                    headerRes = R.string.challenge_completed_header;
                    bodyRes = R.string.disclaimer_for_dfreeeze_content;
                    break;

            }
            // The resource fields hold the most recent selection and are applied together.
            contentImage.setImageResource(iconRes);
            headerText.setText(headerRes);
            bodyText.setText(bodyRes);
        }
    }


    /**
     * Standard implementation of {@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_opener_content, container, false);

        this.contentImage = v.findViewById(R.id.opener_content_imageview);
        this.headerText = v.findViewById(R.id.opener_content_header);
        this.bodyText = v.findViewById(R.id.opener_content_text);

        // Only standard builds push the opener content to the bottom of the layout.
        if (AvaCarApp.isStandardBuild()) {
            LinearLayout llh = v.findViewById(R.id.openerFragmentContent);
            llh.setGravity(Gravity.BOTTOM);
        }

        return v;
    }


    /**
     * Standard implementation of {@link Fragment#onViewCreated(View, Bundle)}.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Populate content with selected opener content type (constructor)
        this.populateContent();

    }


}

/*
 * Builds the SOS assistance page. It shows a header, three buttons that dial the breakdown or
 * customer service number or share the device location, a tappable support link, and a
 * three-column grid of dashboard warning icons ordered by color. Every button click goes through
 * one tracking listener, which fills tracking slots and sends an event before acting. Tapping an
 * icon may first show a note dialog. It then opens the warning's detail either through the
 * navigation controller or through a detail activity, depending on a feature toggle.
 */
package de.daldazo.avacar.ui.assistance;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.ensighten_integration.TrackingClickListener;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.dasboard_indicators.DashboardIndicatorDetailActivity;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.avacar.ui.views.grid.GridDividerDecoration;
import de.daldazo.weconnect.ui.Navigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.BaseFragment;
import app.core.CallDialogs;
import app.core.DialogHelper;
import app.core.FeatureToggle;
import app.core.StringUtils;
import app.core.LocationUtils;
import app.core.NavigationHelper;
import app.core.ParkingShare;
import app.core.ServiceDegradationLevel;
import app.core.WarningType;

public class SosFragment extends BaseFragment {
    public static SosFragment newInstance() {
        return new SosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assistance_sos, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ScrollView scrollView = view.findViewById(R.id.assistance_sos_scrollview);
        // Clips the scroll view's content to the view's outline shape while scrolling.
        scrollView.setClipToOutline(true);

        View header = view.findViewById(R.id.sosHeader);
        TextView title =  header.findViewById(R.id.titleText);
        title.setText(R.string.sos_title);
        TextView description = header.findViewById(R.id.description);
        description.setText(R.string.sos_subtitle);
        ImageView headerIcon =  header.findViewById(R.id.headerIcon);
        headerIcon.setImageResource(R.drawable.sos_breakdown);

        // All three buttons share one listener, which tells them apart by view id.
        view.findViewById(R.id.btn_sos_breakdown_service).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_sos_customer_service).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_sos_share_location).setOnClickListener(clickListener);

        // In standard builds the customer service button is hidden, leaving only the breakdown and
        // share location buttons.
        if (AvaCarApp.isStandardBuild()) {
            view.findViewById(R.id.btn_sos_customer_service).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.assistance_sos_title)).setText(R.string.sos_title);
        }
        addSupportLink(view);
        setupInfoGrid(view);
    }

    /**
     * This listener's tracker is shared by all three buttons, so each branch writes slot 0 itself
     * before sending the event.
     */
    private TrackingClickListener clickListener = new TrackingClickListener(SosFragment.class,
            "VWConnect_PhoneNumber_Click", null, null) {
        @Override
        public void onClick(View view) {

            Country country = AvaCarApp.getChosenCountry();
            switch (view.getId()) {
                case R.id.btn_sos_breakdown_service:
                    tracker.put(0, "VWConnect_PhoneNumber_Click");
                    // Dials the national breakdown number when the phone check passes and the
                    // international one otherwise; the chosen number is also written to slot 15 of
                    // the tracking event.
                    if (CallDialogs.isPhoneAvailable(getActivity())) {
                        tracker.put(15, country.getBreakdownServiceNational());
                        EnsightenTaggingUtil.sendEvent(tracker);
                        CallDialogs.dialNumber(getActivity(), country.getBreakdownServiceNational(),
                                getString(R.string.sos_breakdown_service));
                    } else {
                        tracker.put(15, country.getBreakdownServiceInternational());
                        EnsightenTaggingUtil.sendEvent(tracker);
                        CallDialogs.dialNumber(getActivity(), country.getBreakdownServiceInternational(),
                                getString(R.string.sos_breakdown_service));
                    }
                    break;
                case R.id.btn_sos_customer_service:
                    // Starts from the toll-free customer care number and switches to the country's
                    // customer service number when the country has one.
                    String customerServicePhone = country.getCustomerCareTollFreeNumber();
                    if (country.hasCustomerServiceNumber()) {
                        customerServicePhone = country.getCustomerServiceNumber();
                    }
                    tracker.put(0, "VWConnect_PhoneNumber_Click");
                    tracker.put(15, customerServicePhone);
                    EnsightenTaggingUtil.sendEvent(tracker);
                    CallDialogs.dialNumber(getActivity(), customerServicePhone,
                            getString(R.string.sos_customer_service));
                    break;
                case R.id.btn_sos_share_location:
                    tracker.put(0, "VWConnect_Basic_Screenload");
                    EnsightenTaggingUtil.sendEvent(tracker);
                    // Shares the latitude and longitude of the best location the helper finds for
                    // the activity.
                    Location bestLocation = LocationUtils.getBestLocation(getActivity());
                    ParkingShare.shareParkingLocation(getActivity(), bestLocation.getLatitude(), bestLocation.getLongitude());
                    break;
                default:
                    break;
            }
        }
    };

    private void addSupportLink(View view) {
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Navigator.navigateTo(getActivity(), DrawerItem.SUPPORT);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The underline is turned off here; the rest of the link styling comes from
                // StringUtils.setLinkStyle.
                ds.setUnderlineText(false);
            }
        };

        // The link text is the support sentence, a space, the support title and a period.
        String beginning = getString(R.string.sos_support_link) + " ";
        String middleHighlight = getString(R.string.support_title);
        String ending = ".";

        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(beginning + middleHighlight + ending);
        // The span covers only the title: if the beginning with its space is 12 characters and the
        // title 7, start is 12 and end is 19, so the trailing period is not clickable.
        final int start = beginning.length();
        final int end = start + middleHighlight.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the link.
        spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final TextView supportLink = view.findViewById(R.id.supportlink);
        supportLink.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        supportLink.setMovementMethod(LinkMovementMethod.getInstance());
        StringUtils.setLinkStyle(supportLink);
    }

    private void setupInfoGrid(final View overviewView) {
        // Sets the grid order: all yellow warning types first, then red, green, white and blue.
        // Within one color the enum's declaration order is kept, and types of any other color are
        // left out.
        final List<Warning.Color2> colorList = Arrays.asList(Warning.Color2.YELLOW,
                Warning.Color2.RED,
                Warning.Color2.GREEN,
                Warning.Color2.WHITE,
                Warning.Color2.BLUE);
        List<WarningType> iconList = new ArrayList<>();
        for (Warning.Color2 color : colorList) {
            for (WarningType element : WarningType.values()) {
                if (element.getType() == color) {
                    iconList.add(element);
                }
            }
        }

        final DashboardIndicatorAdapter dashboardIndicatorAdapter = new DashboardIndicatorAdapter(getActivity(), iconList);
        final RecyclerView recyclerView = getActivity().findViewById(R.id.infoGrid);
        // The divider decoration gets the same column count, 3, as the layout manager.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerDecoration(getActivity(), 3));
        // With nested scrolling off, an enclosing scrolling parent handles scrolling instead of
        // the grid.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(dashboardIndicatorAdapter);

        // The clicked view's tag is its holder, and the holder's adapter position indexes
        // iconList, the same list the adapter shows; position 4 maps to the fifth icon in color
        // order.
        dashboardIndicatorAdapter.setOnItemClickListener(v ->
                onWarningClicked(iconList.get(((DashboardIndicatorAdapter.IconViewHolder) v.getTag()).getAdapterPosition())));
    }

    /**
     * Shows the important-note dialog first unless the user has opted out of it, then shows the warning.
     * @param warningType the warning type to show
     */
    private void onWarningClicked(WarningType warningType) {
        // True while the stored text version is below 2. With nothing stored the default 0 gives
        // true. After the storing listener writes 2, the check 2 > 2 is false and the dialog is
        // skipped.
        boolean textVersionValid = 2 > AppSettings.INSTANCE.getInt("version_dashboard_indicator_text", 0);

        if (textVersionValid) {
            DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
                AppSettings.INSTANCE.setInt("version_dashboard_indicator_text", 2);
                showWarning(warningType);
            };
            // This listener shows the warning without storing anything, so the note appears again
            // on the next click.
            DialogInterface.OnClickListener negativeListener = (dialog, which) -> showWarning(warningType);

            DialogHelper.showDialogWithTwoButtons(getActivity(),
                    R.string.dbi_important_note,
                    R.string.important_note,
                    -1,
                    R.string.location_services_info_do_not_show_anymore,
                    negativeListener,
                    positiveListener);
        } else {
            showWarning(warningType);
        }
    }

    private void showWarning(final WarningType warningType){
        // Builds a Warning from the type's image, title, description title, description and color;
        // the string, flag and number before them are the same for every type.
        Warning warning = new Warning("blub",true,1L, warningType.getImageId(),
                warningType.getTitleId(), warningType.getDescriptionTitleId(),
                warningType.getDescriptionId(), warningType.getType());
        if (FeatureToggle.REDESIGN.isEnabled()) {
            final DashboardWarningDirections.ActionServicesHelpDashboard actionExchange =
                    DashboardWarningDirections.actionServicesHelpDashboard(warning);
            // Breakdown service marks the warning as critical, and no contact hides the contact
            // button; any other contact level sets neither flag, so both are left out of the
            // arguments.
            if (warningType.getContact() == ServiceDegradationLevel.BREAKDOWN_SERVICE) {
                actionExchange.setStateOfDiWarningCriticality(true);
            } else if (warningType.getContact() == ServiceDegradationLevel.NONE) {
                actionExchange.setHideContactButton(true);
            }
            // Navigates only while the fragment has a view, since the nav controller is found from
            // that view.
            if (getView() != null) {
                NavigationHelper.findNavController(getView()).navigate(actionExchange);
            }
        } else {
            Intent intent = new Intent(getActivity(), DashboardIndicatorDetailActivity.class);
            // CLEAR_TOP closes any activities above an existing detail activity in the task before
            // this intent reaches it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("DI_WARNING", warning);
            // The extras use the same keys as the directions' arguments; unlike the redesign path,
            // SLI and NONE also set criticality to false explicitly.
            switch (warningType.getContact()) {
                case BREAKDOWN_SERVICE:
                    intent.putExtra("STATE_OF_DI_WARNING_CRITICALITY", true);
                    break;
                case SLI:
                    intent.putExtra("STATE_OF_DI_WARNING_CRITICALITY", false);
                    break;
                case NONE:
                    intent.putExtra("STATE_OF_DI_WARNING_CRITICALITY", false);
                    intent.putExtra("HIDE_CONTACT_BUTTON", true);
                    break;
                default:
                    break;
            }
            getActivity().startActivity(intent);
        }
    }
}

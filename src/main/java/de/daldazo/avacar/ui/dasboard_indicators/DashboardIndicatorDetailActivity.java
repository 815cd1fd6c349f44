/*
 * Shows the details of one dashboard warning passed in the intent, with a button that either
 * contacts a service partner or calls a breakdown service. onCreate reads the warning and the
 * intent flags, fills the header and message from string resources the warning refers to, and
 * picks the button's text and action from the criticality flag. A rejected token shows a dialog
 * that can end the user session. A result for request code 789 closes the screen and returns the
 * warning when that result was OK.
 */
package de.daldazo.avacar.ui.dasboard_indicators;

import retrofit2.Response;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.ServicePartnerDataActivity;
import de.daldazo.avacar.ui.service_lead.ServiceLeadContactHandler;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardHeader;

import app.core.ConfirmDialog;
import app.core.CallDialogs;
import app.core.DialogHelper;
import app.core.StringUtils;

public class DashboardIndicatorDetailActivity extends ServicePartnerDataActivity {

  @Override
  public void onTokenNotAccepted(Response apiResponse) {
    // The dialog is built on the UI thread so this callback works whatever thread it arrives on.
    // It cannot be cancelled, so the user must choose either OK, which deauthenticates, or Cancel,
    // which only dismisses it.
    runOnUiThread(() -> {
      ConfirmDialog dialog = new ConfirmDialog(this);
      dialog.setCancelable(false);
      dialog.setTitle(getString(R.string.profile_loading_failed_title));
      dialog.setMessage(getString(R.string.token_expired_text_401));
      dialog.setNegativeButton(getString(R.string.cancel), null);
      dialog.setPositiveButton(getResources().getString(R.string.OK), (dialogInterface, which) -> AvaCarApp.getInstance().getUserSession().deauthenticate());
      dialog.show();
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // For request code 789, the screen always finishes. A result is set only when it was OK and
    // MainActivity is running; otherwise the caller gets the default result.
    if (requestCode == 789) {
      if (resultCode == RESULT_OK && MainActivity.isRunning) {
        Intent returnIntent = new Intent().putExtra("warningSpReminder", warning);
        returnIntent.putExtra("FOR_CHOOSEN_DEFAULT_SERVICE_PARTNER", true);
        setResult(RESULT_OK, returnIntent);
      }
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dashboard_indicator_detail);

    Toolbar toolbar = (Toolbar) ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // The extra must be present, since the warning's getters are dereferenced right below without
    // a null check.
    warning = (Warning) getIntent().getSerializableExtra("DI_WARNING");

    LayoutViewCardHeader header = findViewById(R.id.header);
    TextView warningMessage = findViewById(R.id.warning_text_di);
    Button contactButton = findViewById(R.id.contact_button_di);

    findViewById(R.id.ll_header_subheadline).setVisibility(View.GONE);

    // Blank threshold text falls back to the limit resource, the warning's description text.
    String description = getString(warning.getThreshold());
    description = StringUtils.isBlank(description) ? getString(warning.getLimit()) : description;
    // A maximum above -1 is used as the headline resource. Otherwise the first line of the
    // threshold text is used, so "Oil low\nCheck level" gives "Oil low".
    String headline = warning.getMaximum() > -1 ? getString(warning.getMaximum()) : getString(warning.getThreshold()).split("\n")[0];
    // Newlines become br tags because Html.fromHtml treats a raw newline as whitespace.
    warningMessage.setText(Html.fromHtml(description.replace("\n", "<br>")));

    // The warning's minimum value is passed as the header icon.
    header.setIconLogo(warning.getMinimum());
    header.setTitleText(headline);

    View separator = header.findViewById(R.id.separator_header);
    // The header separator is widened to match its parent on this screen.
    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) separator.getLayoutParams();
    layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
    separator.setLayoutParams(layoutParams);

    // A missing flag counts as not critical, which selects the service-partner path.
    boolean isCriticalityWarningEvent = getIntent().getBooleanExtra("STATE_OF_DI_WARNING_CRITICALITY", false);

    if (!isCriticalityWarningEvent) {
      contactButton.setText(R.string.contact_service_partner);
      contactButton.setOnClickListener(new ServiceLeadContactHandler(this, warning, null));

      // The tyre flag changes only the label; the click still goes to the service-lead handler.
      if (getIntent().getBooleanExtra("CHANGE_TIRE", false)) {
        contactButton.setText(R.string.tires_date);
      }
    } else {
      contactButton.setText(R.string.sos_breakdown_service);

      // get number of the country in which the user is
      Country countryIn;
      String breakdownService = "";
      // The number comes from the chosen country, national or international depending on the call
      // type. The detected country only serves as a gate on the click below.
      if (CallDialogs.canCall(this)) {
        countryIn = Country.findByIsoCode(CallDialogs.getCountryIsoCode(this));
        Country selectedCountry = AvaCarApp.getChosenCountry();
        breakdownService = CallDialogs.isNationalCall(this) ? selectedCountry.getBreakdownServiceNational() : selectedCountry.getBreakdownServiceInternational();
      } else {
        countryIn = null;
      }
      // These effectively final copies let the lambda capture values that were assigned in
      // branches.
      Country finalCountryIn = countryIn;
      String finalBreakdownService = breakdownService;
      contactButton.setOnClickListener(v -> {
        // call the breakdown service number
        if (finalCountryIn != null) {
          CallDialogs.callNumber(this, finalBreakdownService, getString(R.string.sos_breakdown_service));
        }
      });
    }

    // The button is hidden after its text and listener are set, so this flag overrides both paths.
    if (getIntent().getBooleanExtra("HIDE_CONTACT_BUTTON", false)) {
      findViewById(R.id.contact_button_di).setVisibility(View.GONE);
    }

    // The header's right icon opens a fixed dialog with the important note.
    header.setImageViewRightClickListener(v -> DialogHelper.showSimpleDialog(this, R.string.dbi_important_note, R.string.important_note));
  }

}

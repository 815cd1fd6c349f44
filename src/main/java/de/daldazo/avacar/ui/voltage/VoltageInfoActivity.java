/*
 * Shows the selected car's voltage reading in a header and lets the user contact a service partner
 * about a warning passed in with the intent. onCreate inflates the layout and sets up the toolbar
 * with up navigation. It then fills the header through setHeader, using the reading formatted by
 * UnitFormatter. Last, it attaches a ServiceLeadContactHandler to the contact button.
 * onTokenNotAccepted handles a rejected token by offering to end the user session.
 */
package de.daldazo.avacar.ui.voltage;

import retrofit2.Response;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.ui.ServicePartnerDataActivity;
import de.daldazo.avacar.ui.service_lead.ServiceLeadContactHandler;

import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.UnitFormatter;

public class VoltageInfoActivity extends ServicePartnerDataActivity
{
	private void setHeader(View header, int imageId, String subheadline, String headline)
	{
		ImageView img = (ImageView) header.findViewById(R.id.iv_header_logo);
		img.setImageResource(imageId);

		// A null subheadline becomes an empty string, so the subheadline view is cleared rather
		// than handed null.
		if(subheadline == null)
			subheadline = "";
		TextView textView = (TextView) header.findViewById(R.id.tv_header_subheadline);
		textView.setText(subheadline);

		textView = (TextView) header.findViewById(R.id.tv_header_headline);
		textView.setText(headline);
	}

	@Override
	public void onTokenNotAccepted(Response response)
	{
		// Wrapped in runOnUiThread so the dialog is built and shown on the main thread, whichever
		// thread calls this.
		runOnUiThread(() -> {
			ConfirmDialog dialog = new ConfirmDialog(VoltageInfoActivity.this);
			// The dialog cannot be dismissed by back or an outside tap. Only OK deauthenticates;
			// Cancel has no listener and just closes the dialog.
			dialog.setCancelable(false);
			dialog.setTitle(getString(R.string.profile_loading_failed_title));
			dialog.setMessage(getString(R.string.token_expired_text_401));
			dialog.setNegativeButton(getString(R.string.cancel), null);
			dialog.setPositiveButton(getResources().getString(R.string.OK), (possitiveDialog, which) -> {
						AvaCarApp.getInstance().getUserSession().deauthenticate();
					});
			dialog.show();
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voltage_info);

		// getSerializableExtra returns null when the extra is absent, and that null is passed
		// unchanged to the contact handler.
		Warning warning = (Warning) getIntent().getSerializableExtra("DI_WARNING");

		// set tool bar
		LinearLayout toolbarLayout = (LinearLayout) findViewById(R.id.tool_bar_layout);
		Toolbar toolbar = (Toolbar) toolbarLayout.findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		CarData carData = CarProfileManager.getInstance().getSelectedCar();

		// prepare header
		View headerLayout = findViewById(R.id.voltage_layout);
		setHeader(
			headerLayout,
			R.drawable.myvw_voltage,
			getString(R.string.title_section_voltage),
			UnitFormatter.formatVoltage(carData.getReading()));

		// handle service request
		View contactButton = findViewById(R.id.contact_service_partner_button);
		contactButton.setOnClickListener(new ServiceLeadContactHandler(this, warning, null));
	}
}

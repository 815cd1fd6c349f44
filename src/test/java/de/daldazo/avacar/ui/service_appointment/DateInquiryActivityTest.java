package de.daldazo.avacar.ui.service_appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.core.AppointmentDao;
import app.core.StandInSession;
import app.core.StandInTest;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.ui.service_lead.ServiceLeadActivity;
import de.daldazo.avacar.ui.service_lead.ServiceLeadActivityTest;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewMultilineText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSpinner;

/**
 * Job 2: an appointment inquiry added on the appointments screen, with a reason and a description,
 * goes out as a service lead to the car's partner (backend stand-in); once sent it is kept for the
 * car and listed on the appointments screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DateInquiryActivityTest extends StandInTest {

    @Test
    public void inquiryGoesOutAsServiceLeadAndIsListed() throws Exception {
        CarData car = ServiceLeadActivityTest.signedInWithPartnerAndProfile(server);

        ActivityController<ServiceAndDateOverviewActivity> overview = Robolectric.buildActivity(ServiceAndDateOverviewActivity.class).setup();
        overview.get().findViewById(R.id.buttonAddDateInquiry).performClick();
        // Pauses the overview, as when the inquiry screen covers it. The resume further down comes
        // before its list is counted.
        overview.pause();
        DateInquiryActivity inquiry = Robolectric.buildActivity(DateInquiryActivity.class, shadowOf(overview.get()).getNextStartedActivity()).setup().get();
        ((LayoutViewSpinner) inquiry.findViewById(R.id.date_reason)).getSpinnerView().setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((LayoutViewMultilineText) inquiry.findViewById(R.id.description)).getTextView().setText("Brakes squeal");
        inquiry.findViewById(R.id.send_date_inquiry).performClick();

        ShadowActivity.IntentForResult leadStart = shadowOf(inquiry).getNextStartedActivityForResult();
        // The lead screen runs for real, from the intent the inquiry started it with.
        ServiceLeadActivity lead = Robolectric.buildActivity(ServiceLeadActivity.class, leadStart.intent).setup().get();
        lead.findViewById(R.id.btn_accept_default_sp).performClick();
        // Sending takes time, so the test polls until the dialog reporting the sent lead is
        // showing.
        StandInSession.waitFor(() -> sentDialog() != null);
        sentDialog().findViewById(R.id.sp_ok_button).performClick();
        assertTrue(lead.isFinishing());
        // The two activities were built separately, so the lead's result code and intent are
        // handed to the inquiry by hand.
        shadowOf(inquiry).receiveResult(leadStart.intent, shadowOf(lead).getResultCode(), shadowOf(lead).getResultIntent());

        assertTrue(inquiry.isFinishing());
        List<ServiceAppointment> kept = AppointmentDao.getInstance().getUpcomingAppointments(0L, car.getId());
        assertEquals(1, kept.size());
        assertEquals("Brakes squeal", kept.get(0).getDescription());
        // The booking reference is expected to be the partner id the lead came back with.
        assertEquals("DEU12002", kept.get(0).getBookingReference());
        overview.resume();
        assertEquals(1, ((ListView) overview.get().findViewById(R.id.date_inquiries)).getAdapter().getCount());
    }

    /** The dialog telling that the lead was sent, once it shows. */
    private static Dialog sentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that contains the OK button of the sent message counts. Any other
        // latest dialog gives null, so the wait keeps polling.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.sp_ok_button) != null ? dialog : null;
    }
}

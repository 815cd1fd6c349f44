package de.daldazo.avacar.ui.service_appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.core.AppointmentDao;
import app.core.CarProfileManager;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.ui.service_lead.ServiceLeadActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewMultilineText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSpinner;

/**
 * Job 2: an appointment inquiry with a reason and a description goes out as a service lead; once
 * the lead is sent to a partner the appointment is kept for the car and listed in the overview.
 */
@RunWith(RobolectricTestRunner.class)
public class DateInquiryActivityTest {

    @Test
    public void inquiryGoesOutAsServiceLeadAndIsKept() {
        Intent start = DateInquiryActivity.createIntent(RuntimeEnvironment.getApplication(), CarProfileManager.getInstance().getSelectedCar(), null);
        DateInquiryActivity activity = Robolectric.buildActivity(DateInquiryActivity.class, start).setup().get();
        LayoutViewSpinner reason = activity.findViewById(R.id.date_reason);
        assertTrue(!activity.findViewById(R.id.send_date_inquiry).isEnabled());
        reason.getSpinnerView().setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((LayoutViewMultilineText) activity.findViewById(R.id.description)).getTextView().setText("Brakes squeal");

        activity.findViewById(R.id.send_date_inquiry).performClick();
        ShadowActivity.IntentForResult lead = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ServiceLeadActivity.class.getName(), lead.intent.getComponent().getClassName());

        shadowOf(activity).receiveResult(lead.intent, Activity.RESULT_OK,
                new Intent().putExtra("CHOSEN_SERVICE_PARTNER", "DEU12002").putExtra("SERVICELEAD_SUCCESS_SENT_TIME", 1000L));
        long carId = CarProfileManager.getInstance().getSelectedCar().getId();
        List<ServiceAppointment> kept = AppointmentDao.getInstance().getUpcomingAppointments(0L, carId);
        assertEquals(1, kept.size());
        assertEquals("Brakes squeal", kept.get(0).getDescription());
        assertEquals("DEU12002", kept.get(0).getBookingReference());
        assertTrue(activity.isFinishing());

        ServiceAndDateOverviewActivity overview = Robolectric.buildActivity(ServiceAndDateOverviewActivity.class).setup().get();
        assertEquals(1, ((android.widget.ListView) overview.findViewById(R.id.date_inquiries)).getAdapter().getCount());
    }
}

package de.daldazo.avacar.ui.protection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.InsuranceData;
import app.core.InsuranceDataDeserializer;
import cz.skodaauto.connectlite.R;

/**
 * The insurance landing page stores the contract the insurer answers with, then offers the
 * history of concluded contracts, which lists it with its period.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    @Test
    public void aConcludedContractShowsInTheInsuranceHistory() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProtectionLandingActivity.class)
                .putExtra("xtra_protection_type", 2);
        ProtectionLandingActivity landing = Robolectric.buildActivity(ProtectionLandingActivity.class, start).setup().get();
        InsuranceData contract = new GsonBuilder().registerTypeAdapter(InsuranceData.class, new InsuranceDataDeserializer())
                .create().fromJson("{\"id\":\"c1\",\"timestamp\":\"2020-01-01T10:00\",\"processData\":{"
                        + "\"vin\":\"WVW123\",\"policy\":\"P-9\",\"provider\":\"ins\",\"active\":true,\"productName\":\"Week\","
                        + "\"product\":{\"id\":1,\"insured\":{\"name\":\"Max\",\"self\":true},\"packageTitle\":\"Basic\"},"
                        + "\"policyDetails\":{\"begin\":\"2020-01-02T08:00\",\"end\":\"2020-01-09T08:00\"},"
                        + "\"additionalInfo\":[{\"additionalDrivers\":false}]}}", InsuranceData.class);

        landing.onInsuranceLoaded(contract);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.layoutcontainer_contact).getVisibility());
        landing.findViewById(R.id.bu_contact).performClick();
        Intent history = shadowOf(landing).getNextStartedActivity();
        assertEquals(InsuranceHistoryActivity.class.getName(), history.getComponent().getClassName());

        InsuranceHistoryActivity activity = Robolectric.buildActivity(InsuranceHistoryActivity.class, history).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.insurance_history_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("02.01.2020 08:00 - 09.01.2020 08:00",
                ((TextView) row.findViewById(R.id.layoutAdditionalDataDescription)).getText().toString());
    }
}

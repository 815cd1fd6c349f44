/*
 * Builds a support info with four values, one of them an empty string, and checks that the adapter
 * shows them as one group of three rows. It then checks the label and value of the third row and
 * that the VIN reads back.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The support request lists what is sent along with it; values that are not known are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportInfoAdapterTest {

    @Test
    public void listsTheKnownValuesOfTheRequest() {
        Context context = RuntimeEnvironment.getApplication();
        SupportInfo info = new SupportInfo();
        info.setModelName("WVWZZZ1KZAW000001");
        info.setAppVersion("2.10.9");
        info.setDongleSerial("");
        info.setDongleSwVersion("1.4");

        // Four values were set and three rows are expected, so the adapter is expected to leave
        // exactly one of them out.
        SupportInfoAdapter adapter = new SupportInfoAdapter(context, info);

        assertEquals(1, adapter.getGroupCount());
        assertEquals(3, adapter.getChildrenCount(0));
        FrameLayout parent = new FrameLayout(context);
        // Child position 2 is the third row, so this checks the row order as well: the dongle
        // software version comes last.
        TextView label = adapter.getChildView(0, 2, true, null, parent).findViewById(android.R.id.text1);
        TextView value = adapter.getChildView(0, 2, true, null, parent).findViewById(android.R.id.text2);
        assertEquals(context.getString(R.string.support_info_dongle_version), label.getText().toString());
        assertEquals("1.4", value.getText().toString());
        // The test expects getVin to return the value given to setModelName.
        assertEquals("WVWZZZ1KZAW000001", info.getVin());
    }
}

package de.daldazo.avacar.ui.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ChallengeManager;
import cz.skodaauto.connectlite.R;

/**
 * The foreign challenges screen opens for another country's code with that country's challenges
 * from the catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class ForeignChallengesTest {

    @Test
    public void anotherCountrysChallengesOpen() {
        ChallengeManager.getInstance().reloadAsync(false, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForeignChallengesActivity.class)
                .putExtra("countrycode", "AT");
        ForeignChallengesActivity activity = Robolectric.buildActivity(ForeignChallengesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
    }
}

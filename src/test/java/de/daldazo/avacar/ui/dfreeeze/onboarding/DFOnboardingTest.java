/*
 * Drives the heater onboarding as a user would. After each click the main looper is drained, so
 * posted work and fragment changes finish before the next view lookup. Once the login form is
 * sent, the test polls the latest alert dialog in real time, because the sign-in to the server
 * from StandInTest completes off the main thread. Success is checked three ways: the server's
 * recorded login request, the onboarding flag now false, and the overview as the next started
 * activity.
 */
package de.daldazo.avacar.ui.dfreeeze.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.StandInSession;
import app.core.StandInTest;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.dfreeeze.DFOverviewActivity;

/**
 * The parking-heater onboarding: the question screen's "yes" leads through the disclaimer and
 * the external-link screen to the login, whose sign-in reaches the heater server (stand-in) and,
 * once confirmed, clears the onboarding flag and opens the heater overview.
 */
@RunWith(RobolectricTestRunner.class)
public class DFOnboardingTest extends StandInTest {

    @Test
    public void onboardingLeadsToSignInAtTheHeaterServer() throws Exception {
        // setup() runs create, start and resume, so the views exist before findViewById.
        DFOnboardingActivity activity = Robolectric.buildActivity(DFOnboardingActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.dfreeeze_onboarding_question_btn_positive).performClick();
        idle();
        activity.findViewById(R.id.dfreeeze_onboarding_signin_btn).performClick();
        idle();
        // getLatestAlertDialog returns the dialog built most recently, which is the one the
        // sign-in button just opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        activity.findViewById(R.id.dfreeeze_onboarding_external_link_btn_negative).performClick();
        idle();

        // Each field is a layout wrapping an edit text with the same id, so each lookup is scoped
        // to its own layout.
        View email = activity.findViewById(R.id.dfreeeze_login_email_layout);
        View password = activity.findViewById(R.id.dfreeeze_login_password_layout);
        ((TextView) email.findViewById(R.id.layoutAdditionalDataEditText)).setText("user@example.invalid");
        ((TextView) password.findViewById(R.id.layoutAdditionalDataEditText)).setText("secret");
        activity.findViewById(R.id.dfreeeze_login_continue_btn).performClick();

        // The 20-second wall-clock deadline bounds the poll. If it runs out, done stays null and
        // the assertion below fails with "no success dialog" instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        AlertDialog done = null;
        while (done == null && System.currentTimeMillis() < end) {
            idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // Only a showing dialog whose message equals logged_in counts. getLatestAlertDialog
            // keeps returning the earlier dialog until a new one is built, so the message text
            // tells them apart.
            if (latest != null && latest.isShowing()
                    && activity.getString(R.string.logged_in).equals(shadowOf(latest).getMessage().toString())) {
                done = latest;
            }
            // The sleep gives the background request real time between looper drains.
            Thread.sleep(20);
        }
        // The request list serves as the message, so a failure shows which requests did arrive.
        assertTrue(server.requests().toString(), server.requests().contains("POST heater/users/login"));
        assertTrue("no success dialog", done != null);
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With true as the default, this fails if the flag is absent, so it proves the flag was
        // written as false.
        assertFalse(AppSettings.INSTANCE.getBoolean2("DFREEEZE_SHOW_ONBOARDING", true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DFOverviewActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Runs the tasks queued on the main looper up to now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

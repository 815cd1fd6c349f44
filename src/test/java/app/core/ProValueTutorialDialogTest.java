/*
 * Shows the pro value tutorial dialog on a DialogQueueActivity under Robolectric and checks two
 * behaviours. First, a dialog enqueued after the tutorial is cancelled gets shown. Second, the
 * tutorial's ViewPager keeps its page through a pause, stop, restart, start and resume of the
 * activity. The main looper is idled after each step so that posted fragment transactions and
 * dialog shows actually run.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.language.DialogQueueActivity;
import de.daldazo.avacar.ui.views.EyecatcherDialog;

/** The pro values tutorial holds the host's queued dialogs back only while it is shown. */
@RunWith(RobolectricTestRunner.class)
public class ProValueTutorialDialogTest {

    @Test
    public void aQueuedDialogShowsAfterTheTutorialIsClosedWithBack() {
        DialogQueueActivity activity = Robolectric.buildActivity(DialogQueueActivity.class).setup().get();
        ProValueTutorialDialog tutorial = ProValueTutorialDialog.Companion.newInstance(false);
        tutorial.show(activity.getSupportFragmentManager(), ProValueTutorialDialog.Companion.getTAG());
        // show() commits its fragment transaction asynchronously. Idling runs it, so that
        // requireDialog and requireView below find the dialog and its view.
        shadowOf(Looper.getMainLooper()).idle();

        // back cancels the dialog
        tutorial.requireDialog().cancel();
        // Idling lets the cancel and the dismissal finish before the next dialog is enqueued, so
        // the queue no longer sees the tutorial as shown.
        shadowOf(Looper.getMainLooper()).idle();
        activity.enqueueDialog(EyecatcherDialog.newInstance(EyecatcherDialog.EyecatcherType.Homescreen, 0, "Hello", "Text", "OK", null));
        // A second of looper time covers any delay the queue applies before showing the next
        // dialog; the EyecatcherDialog must then be found by its tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(EyecatcherDialog.TAG));
    }

    @Test
    public void theTutorialStaysOnItsPageWhenTheAppComesBack() {
        ActivityController<DialogQueueActivity> controller = Robolectric.buildActivity(DialogQueueActivity.class).setup();
        ProValueTutorialDialog tutorial = ProValueTutorialDialog.Companion.newInstance(false);
        tutorial.show(controller.get().getSupportFragmentManager(), ProValueTutorialDialog.Companion.getTAG());
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = tutorial.requireView().findViewById(ViewIds.viewpager);
        // Moving to page 2 without smooth scrolling makes the current item change at once.
        pager.setCurrentItem(2, false);

        // the app goes to the background and comes back
        controller.pause().stop().restart().start().resume();
        // The controller keeps the same activity instance through restart, so the pager found
        // earlier is read again afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, pager.getCurrentItem());
    }
}

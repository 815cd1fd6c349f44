package app.core;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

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
        shadowOf(Looper.getMainLooper()).idle();

        // back cancels the dialog
        tutorial.requireDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        activity.enqueueDialog(EyecatcherDialog.newInstance(EyecatcherDialog.EyecatcherType.Homescreen, 0, "Hello", "Text", "OK", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(EyecatcherDialog.TAG));
    }
}

/*
 * Checks ConfirmDialog, a chained builder that shows an AlertDialog on an activity. A click on the
 * confirm button must reach the positive listener with BUTTON_POSITIVE and close the dialog. A
 * progress dialog set up with configureBase must show a determinate bar with the value it is
 * given, and back must not close it. Each test builds a plain Activity under Robolectric to host
 * the dialog.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void confirmingRunsTheListenerAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        // Each setter returns the ConfirmDialog so the calls chain. The negative button is given
        // no listener.
        ConfirmDialog confirm = new ConfirmDialog(activity)
                .setTitle("Delete trip")
                .setMessage("The trip is removed for good.")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", (dialog, which) -> clicked.add(which));

        // show returns the AlertDialog, which gives the test access to its message view and
        // buttons.
        AlertDialog shown = confirm.show();
        assertTrue(confirm.isShowing());
        assertEquals("The trip is removed for good.",
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());

        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posts, so the listener call and the dismiss have happened
        // before they are checked.
        ShadowLooper.idleMainLooper();

        assertEquals(1, clicked.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicked.get(0));
        assertFalse(confirm.isShowing());
    }

    @Test
    public void progressDialogShowsTheProgressItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // configureBase produces the progress form of the dialog. The title is set afterwards on
        // the same object.
        ConfirmDialog progress = new ConfirmDialog(activity).configureBase();
        progress.setTitle("Backup");
        AlertDialog shown = progress.show();

        // The progress is set after show, so the bar in the shown window must pick up the change.
        progress.setProgress(40);

        ProgressBar bar = findProgressBar(shown.getWindow().getDecorView());
        assertEquals(40, bar.getProgress());
        assertFalse(bar.isIndeterminate());
        // A progress dialog is not cancelable: back leaves it open.
        shown.onBackPressed();
        assertTrue(progress.isShowing());
    }

    /**
     * Searches the view tree depth first, in child order, and returns the first ProgressBar found,
     * or null when there is none.
     */
    private static ProgressBar findProgressBar(View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ProgressBar found = findProgressBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

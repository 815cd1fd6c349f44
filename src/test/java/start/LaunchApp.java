/*
 * A plain JUnit test loads two classes by name without initializing them and stops with a printed
 * note if either is absent. Only then does it run the nested Device class as a separate JUnit run,
 * and that class's RobolectricTestRunner supplies the Android environment. Device follows a chain
 * of activities, each built from the intent the one before it started, and keeps the last one that
 * has not finished. It then prints the visible text of that activity's view tree and draws the
 * tree into a bitmap that it saves as a PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (README): runs the program the way Android would, under Robolectric. It
 * creates the manifest's Application, launches the launcher activity with a launcher's intent, runs
 * the main looper, follows the activities that are started, prints the activity now showing with
 * the texts on its screen and writes a PNG of that screen to target/screen.png.
 * Optional: -Dstart.uri=... launches the launcher with that deep link instead.
 */
public class LaunchApp {

    /**
     * These are fully qualified class names that are checked before anything runs, and LAUNCHER is
     * also the fallback when no activity matches the intent.
     */
    private static final String APPLICATION = "de.daldazo.avacar.SkodaApp";
    private static final String LAUNCHER = "de.daldazo.avacar.ui.firststart.StartActivitySwitcherNoUI";

    @Test
    public void start() {
        // The Application and the launcher must be in the build before Android can start them.
        boolean missing = false;
        for (String name : new String[] {APPLICATION, LAUNCHER}) {
            try {
                // Passing false loads the class without running its static initializers, so this
                // only tests whether the class is on the classpath.
                Class.forName(name, false, LaunchApp.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println("START: not in the build yet: " + name);
                missing = true;
            }
        }
        if (missing) {
            System.out.println("START: the program cannot start until these compile (README, \"Left out of the build\").");
            // Returning here lets the test pass while these classes are absent from the build.
            return;
        }
        // Device runs in its own JUnit run, so its failures are printed as traces and do not fail
        // start itself.
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("START: failed: " + failure.getTrace());
        }
    }

    /**
     * NATIVE graphics mode makes Canvas drawing produce real pixels, and the PNG below depends on
     * that.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Device {

        @Test
        public void launch() throws Exception {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            String uri = System.getProperty("start.uri");
            if (uri != null && !uri.isEmpty()) {
                // This VIEW intent carries no package, so any activity whose filter matches the
                // URI can resolve it.
                intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri));
            }
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            // The first matching activity wins, and with no match LAUNCHER is used.
            String name = found.isEmpty() ? LAUNCHER : found.get(0).activityInfo.name;
            intent.setClassName(RuntimeEnvironment.getApplication(), name);
            Activity showing = null;
            // At most 20 activities are followed, so activities that keep starting each other
            // cannot loop forever, and the loop ends early when a step starts nothing.
            for (int step = 0; step < 20 && intent != null; step++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                // Running queued main-looper tasks lets the check below catch an activity that
                // starts its successor from a posted runnable.
                shadowOf(Looper.getMainLooper()).idle();
                Activity activity = controller.get();
                System.out.println("START: started " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
                // An activity that finished itself, such as one that only forwards to another, is
                // passed over, so the last unfinished one in the chain is the one shown.
                if (!activity.isFinishing()) {
                    showing = activity;
                }
                // Only the next recorded start is followed, and any further starts by this
                // activity are not checked.
                intent = shadowOf(activity).getNextStartedActivity();
                // An implicit intent names no class to load, so the chain stops here.
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("START: intent for another app: " + intent);
                    intent = null;
                }
            }
            if (showing == null) {
                System.out.println("START: no activity is showing");
                return;
            }
            System.out.println("START: showing " + showing.getClass().getName());
            View root = showing.getWindow().getDecorView();
            printTexts(root);
            // A decor view that has not been laid out reports 0, so 480 by 800 is used instead,
            // because a zero-size bitmap cannot be created.
            int width = root.getWidth() > 0 ? root.getWidth() : 480;
            int height = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and if target is absent the stream
            // fails to open and the failure is printed by start.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("START: screen written to " + png.getAbsolutePath());
        }

        /**
         * The walk is depth-first in child order, an invisible or gone view is skipped together
         * with all its children, and empty texts are not printed.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("START: text: " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}

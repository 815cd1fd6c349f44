/*
 * Starts the backend server once for the class, from a temporary data directory holding
 * isBackupNecessary.json with backup set to true. The test signs in and saves a model name on the
 * selected car. It then checks three things: the connection-type spinner writes SessionManager's
 * connection type, the backup button leads to a PUT or POST, and confirming the delete setting in
 * BackupMoreSettingsActivity sends "DELETE delete". Both waits read the server's request log.
 */
package de.daldazo.avacar.ui.backup_restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.core.CarProfileManager;
import app.core.SessionManager;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.ui.ServiceScreensBackend;
import standin.BackendStandIn;

/**
 * Job 5: the backup settings store the connection type, back up now to the backend stand-in and
 * erase the backup there.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupSettingsActivityTest {

    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // A new temporary directory for each run, so files from earlier runs cannot change the
        // server's answers.
        File dataDir = java.nio.file.Files.createTempDirectory("backup").toFile();
        java.nio.file.Files.write(new File(dataDir, "isBackupNecessary.json").toPath(), "{\"backup\":true}".getBytes("UTF-8"));
        server = ServiceScreensBackend.start(dataDir);
    }

    @AfterClass
    public static void stopServer() {
        ServiceScreensBackend.stop(server);
    }

    @Test
    public void connectionTypeBackupNowAndErase() throws Exception {
        ServiceScreensBackend.signIn();
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        car.setModelName("WVWZZZ1KZAW000001");
        AvaCarDatabase.getInstance().getCarDataDao().saveVehicle(car);
        // The car is saved through the DAO first, then the manager refreshes its selected car so
        // the screen reads the saved model name.
        CarProfileManager.getInstance().refreshSelectedCar();
        BackupSettingsActivity settings = Robolectric.buildActivity(BackupSettingsActivity.class).setup().get();
        // The spinner lives inside the connection-type row, so it is looked up within that row.
        Spinner type = settings.findViewById(R.id.backup_connection_type).findViewById(R.id.layoutAdditionalDataSpinner);
        // Selecting by ordinal requires the spinner's entries to follow the enum's order. Idling
        // lets the selection listener store the type before the assertion.
        type.setSelection(SessionManager.ConnectionType.ONLY_WLAN.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SessionManager.ConnectionType.ONLY_WLAN, SessionManager.getConnectionType());
        // Puts the type back to STANDARD before the backup starts.
        type.setSelection(SessionManager.ConnectionType.STANDARD.ordinal());
        shadowOf(Looper.getMainLooper()).idle();

        // The request count is taken before the click, so only requests made after it are
        // searched.
        int before = server.requests().size();
        settings.findViewById(R.id.backup_start).performClick();
        // The backup has ended once its progress dialog is closed; only then does the screen show
        // its last dialog, so the erase confirmation opened next is the latest dialog.
        ServiceScreensBackend.waitFor(() -> server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.startsWith("PUT ") || r.startsWith("POST "))
                && !settings.progressDialog2.isShowing(), server.requests());

        BackupMoreSettingsActivity more = Robolectric.buildActivity(BackupMoreSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        more.findViewById(R.id.container).findViewById(R.id.setting_data_backup_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The latest dialog may be an AppCompat or a framework AlertDialog, and both are handled.
        // The test expects the negative button to lead to the DELETE request.
        if (confirm instanceof AlertDialog) {
            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // Polls up to waitFor's limit, running the looper in between. The request log is the
        // detail, so a timeout prints it.
        ServiceScreensBackend.waitFor(() -> server.requests().stream().anyMatch(r -> r.equals("DELETE delete")), server.requests());
    }
}

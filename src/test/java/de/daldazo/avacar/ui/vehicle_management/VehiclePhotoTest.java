package de.daldazo.avacar.ui.vehicle_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.imageio.ImageIO;

import app.core.CarProfileManager;
import app.core.NavigationHelper;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.CropView;
import de.daldazo.avacar.ui.ImageEditingActivity;
import de.daldazo.avacar.ui.views.VWRoundedImageView;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * The vehicle summary sets the car's photo: a picture picked from the gallery goes through the
 * crop screen, the cropped photo is stored on the car and shown; deleting it shows the placeholder.
 * The licence plate typed in is kept when the summary is left and shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class VehiclePhotoTest {

    @Test
    public void aPickedPhotoIsCroppedStoredOnTheCarAndShown() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<? extends Activity> mainController = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup();
        Activity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationHelper.findNavController(main, R.id.main_bottom_nav_host_fragment).navigate(R.id.services_my_volkswagen);
        shadowOf(Looper.getMainLooper()).idle();
        // the user types the car's licence plate; it stays while the summary is left for the crop screen
        ((LayoutViewEditText) main.findViewById(R.id.licence_plate_layout)).getEditText().setText("M-AB 123");

        // the camera button offers the gallery; the pick comes back with the picture
        main.findViewById(R.id.myVolkswagenCamera).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // the gallery answers with its media entry of the picture
        Uri media = Uri.parse("content://gallery/picture/1");
        RoboCursor entry = new RoboCursor();
        entry.setColumnNames(java.util.Collections.singletonList(MediaStore.Images.ImageColumns.DATA));
        entry.setResults(new Object[][]{{picked.getAbsolutePath()}});
        shadowOf(main.getContentResolver()).setCursor(media, entry);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(media));
        shadowOf(Looper.getMainLooper()).idle();

        // the crop screen covers the summary; its surface arrives and the user confirms the crop
        Intent cropIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ImageEditingActivity.class.getName(), cropIntent.getComponent().getClassName());
        mainController.pause().stop();
        ImageEditingActivity crop = Robolectric.buildActivity(ImageEditingActivity.class, cropIntent).setup().get();
        CropView cropView = crop.findViewById(R.id.iedit_surface);
        // Robolectric gives a SurfaceView no surface: hand the crop view one of 600 px, as the system does
        Bitmap screen = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        SurfaceHolder surface = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) ->
                        method.getName().equals("getSurfaceFrame") ? new Rect(0, 0, 600, 600)
                                : method.getName().startsWith("lockCanvas") ? new Canvas(screen) : null);
        Field holder = CropView.class.getDeclaredField("holder");
        holder.setAccessible(true);
        holder.set(cropView, surface);
        cropView.surfaceCreated(surface);
        crop.findViewById(R.id.ie_confirm_crop).performClick();
        assertTrue(crop.isFinishing());
        shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        mainController.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        long carId = CarProfileManager.getInstance().getSelectedCar().getId();
        CarData stored = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(carId);
        assertNotNull(stored.getImageBytes());
        assertEquals("M-AB 123", ((LayoutViewEditText) main.findViewById(R.id.licence_plate_layout)).getText().toString());
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable)
                ((VWRoundedImageView) main.findViewById(R.id.my_volkswagen_photo)).getDrawable()).getBitmap();
        // the stored photo is the crop frame of the 600 px surface, and the summary shows it
        assertTrue(stored.getImage().getWidth() < 600);
        assertEquals(stored.getImage().getWidth(), shown.getWidth());
        assertTrue(main.findViewById(R.id.myVolkswagenDelete).isEnabled());

        // deleting the photo clears it from the car
        main.findViewById(R.id.myVolkswagenDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(carId).getImageBytes());
        assertFalse(main.findViewById(R.id.myVolkswagenDelete).isEnabled());
    }
}

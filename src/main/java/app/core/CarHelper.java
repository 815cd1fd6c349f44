/*
 * Static helpers for car state: read the current vehicle speed signal, map a list of integer codes
 * to a vehicle model, store a newly mounted tire for a car, and show a car photo in a rounded
 * image view. The methods share no state with each other. The tire helper writes through the
 * database singleton. The photo helper looks up the photo image view inside the view it is given.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.views.VWRoundedImageView;

import java.util.List;

public class CarHelper {
    /**
     * Reads the VehicleSpeed value of the VehicleSpeed signal from the shared signal manager.
     */
    public static double getVehicleSpeed() {
        return SignalManager.getInstance().getDoubleValue("VehicleSpeed", "VehicleSpeed");
    }

    /**
     * Scans the codes in order and returns the first model found; a null list, an empty one or one
     * with no match yields UNKNOWN.
     */
    public static CarData.VehicleModel getVehicleModel(List<Integer> list) {
        CarData.VehicleModel vehicleModel = CarData.VehicleModel.UNKNOWN;
        if (list == null) {
            return vehicleModel;
        }
        CarData.VehicleModel model = vehicleModel;
        for (Integer num : list) {
            // A negative code is first tried as a URL code; if fromUrlCode maps it to a known
            // model, the loop stops and that model is returned, otherwise the code also goes
            // through the name lookup below.
            if (num.intValue() < 0) {
                model = CarData.VehicleModel.fromUrlCode(num.intValue());
            }
            if (model != CarData.VehicleModel.UNKNOWN) {
                break;
            }
            // Non-negative codes, and negative ones that gave UNKNOWN, are resolved to a name; the
            // first name listed in the switch ends the scan, while any other name resets the
            // result to UNKNOWN and moves on to the next code.
            String urlName = DataIdRegistry.getInstance().getUrlName(num.intValue());
            switch (urlName) {
                case "KWP2000":
                    return CarData.VehicleModel.KWP2000;
                case "UDSMQBAB":
                    return CarData.VehicleModel.MQBAB;
                case "UDSMQBA0":
                    return CarData.VehicleModel.MQBA0;
                case "Crafter":
                    return CarData.VehicleModel.CRAFTER;
                case "VW526":
                    return CarData.VehicleModel.VW526;
                case "UDSPQ":
                    return CarData.VehicleModel.PQ;
                case "AU65X":
                    return CarData.VehicleModel.AU65X;
                case "AU49X":
                    return CarData.VehicleModel.AU49X;
                case "AU21X":
                    return CarData.VehicleModel.AU21X;
                case "VDDMQB37W":
                    return CarData.VehicleModel.MQB37W;
                case "VDDMQB37W001":
                    return CarData.VehicleModel.MQB37W001;
                default:
                    model = CarData.VehicleModel.UNKNOWN;
            }
        }
        return model;
    }

    /**
     * A null car falls back to the selected car profile; the new tire is marked mounted, tied to
     * the car's id and inserted, then the car is updated after the tire type is passed to
     * setListener.
     */
    public static Tire saveCarSetting(CarData carData, Tire.TireType tireType) {
        if (carData == null) {
            carData = CarProfileManager.getInstance().getSelectedCar();
        }
        Tire tire = new Tire();
        tire.setTireType(tireType);
        tire.setMounted(true);
        tire.setVehicleId(carData.getId());
        carData.setListener(tireType);
        AvaCarDatabase.getInstance().getTireDao().insertReportingFailure(tire);
        AvaCarDatabase.getInstance().getCarDataDao().update(carData);
        return tire;
    }

    public static void bindCarPhoto(Context context, CarData carData, View view) {
        boolean showBorder;
        Bitmap createBitmap;
        Bitmap photo = carData.getImage();
        VWRoundedImageView vWRoundedImageView = (VWRoundedImageView) view.findViewById(R.id.my_volkswagen_photo);
        if (photo != null) {
            // Crop the photo to a centered square
            int width = photo.getWidth();
            int height = photo.getHeight();
            if (width > height) {
                // Example: a 400x300 photo gives xOffset 50, so the 300x300 square from x=50 to
                // x=350 is kept.
                int xOffset = (width - height) / 2;
                createBitmap = Bitmap.createBitmap(photo, xOffset, 0, height, height, (Matrix) null, true);
            } else {
                int yOffset = (height - width) / 2;
                createBitmap = Bitmap.createBitmap(photo, 0, yOffset, width, width, (Matrix) null, true);
            }
            vWRoundedImageView.setImageBitmap(createBitmap);
            showBorder = false;
        } else {
            // Without a photo the bundled placeholder is squared and shown with a border, which a
            // real photo never gets.
            vWRoundedImageView.setImageBitmap(ImageUtils.cropToSquare(BitmapFactory.decodeResource(context.getResources(), R.drawable.myvolkswagen_placeholder)));
            showBorder = true;
        }
        vWRoundedImageView.setBorder(showBorder);
    }
}

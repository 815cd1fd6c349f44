package de.daldazo.weconnect.ui.guide_inform;


import app.core.CarProfileManager;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.views.EyecatcherDialog;

import app.core.CarProfileManager;
import app.core.StringUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lde/daldazo/weconnect/ui/guide_inform/GuideAndInformUtil;",
        "", "()V", "Companion", "app_skodaRelease"}, mv = {1, 1, 15})
public final class GuideAndInformUtil {

    public static final GuideAndInformUtil.Companion companion = new GuideAndInformUtil.Companion((DefaultConstructorMarker) null);

    @Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0007", d2 = {"Lde/daldazo/weconnect/ui/guide_inform/GuideAndInformUtil$Companion;",
            "", "()V", "showDeleteVehicle", "", "activity", "Landroidx/fragment/app/FragmentActivity;",
            "app_skodaRelease"}, mv = {1, 1, 15})
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Shows the delete-vehicle dialog when the session, the stored car and its vehicle info allow it.
        public final void showDeleteVehicle(FragmentActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            CarProfileManager carProfileManager = CarProfileManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(carProfileManager, "CarProfileManager.getInstance()");
            CarData currentVehicle = carProfileManager.getSelectedCar();
            Intrinsics.checkNotNullExpressionValue(currentVehicle, "CarProfileManager.getInstance().selectedCar");
            int carId = AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(currentVehicle.getModelName()) == null ? -1 : (int) currentVehicle.getId();
            AvaCarApp app = AvaCarApp.getInstance();
            Intrinsics.checkNotNullExpressionValue(app, "AvaCarApp.getInstance()");
            if ((!app.getUserSession().isLoggedIn()) || carId == -1 || (!currentVehicle.getVehicleInfo().isActive())) {
                return;
            }
            CharSequence clickable = StringUtils.createClickableText(activity.getString(R.string.gi_delete_vehicle_message),
                    new StringUtils.ClickCallback[]{new GuideAndInformUtil$Companion$VehicleDeleteWebLinkAction(activity)});
            GuideInformDialog.Companion companion = GuideInformDialog.Companion;
            EyecatcherDialog.EyecatcherType eyecatcherType = EyecatcherDialog.EyecatcherType.ServicePartner;
            CharSequence text = activity.getText(R.string.gi_delete_vehicle_title);
            Intrinsics.checkNotNullExpressionValue(text, "activity.getText(R.string.gi_delete_vehicle_title)");
            Intrinsics.checkNotNullExpressionValue(clickable, "clickable");
            String string = activity.getString(R.string.OK);
            Integer num = activity.getColor(R.color.green_100);
            GuideInformDialog dialog = companion.newInstance(eyecatcherType, R.drawable.guideinform_enrollment_positivetest, text, clickable, string, num);
            dialog.addListener(new GuideAndInformUtil$Companion$DialogCloseListener(dialog));
            dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
        }
    }
}

package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServicePartner;

import java.util.Objects;

@Metadata(d1 = {"\u0000H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\r\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\b\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001 B\u0011\u0012\n\b\u0002\u0010\u0003\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0002J\u000e\u0010\f\u001a\u00020\r2\u0006\u0010\u000b\u001a\u00020\u0002J\u0016\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u000b\u001a\u00020\u0002J\u000e\u0010\u0012\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0002J\u000e\u0010\u0013\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00020\u0014J\f\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\b0\u0014J\u0016\u0010\u0016\u001a\n \u0017*\u0004\u0018\u00010\u000f0\u000f2\u0006\u0010\u000b\u001a\u00020\u0002J\u0016\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u001a\u001a\u00020\u0002J\u0016\u0010\u001b\u001a\u00020\u00192\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u000b\u001a\u00020\u0002J\u0016\u0010\u001c\u001a\u00020\u00192\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u000b\u001a\u00020\u0002J\u0016\u0010\u001d\u001a\u00020\u00192\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u000b\u001a\u00020\u0002J\u0012\u0010\u001e\u001a\u00020\u00192\b\u0010\u001f\u001a\u0004\u0018\u00010\u0002H\u0016R\u0016\u0010\u0005\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\u0000R\u0014\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\b0\u0006X\u0082\u0004\u00a2\u0006\u0002\n\u0000\u00a8\u0006!"}, d2 = {"Lde/daldazo/weconnect/ui/custom_views/map_overlays/view_models/ServicePartnerOverlayViewModel;", "Lde/daldazo/weconnect/ui/custom_views/map_overlays/view_models/AMapOverlayViewModel;", "Lde/daldazo/avacar/model/car/ServicePartner;", "initialPartner", "(Lde/daldazo/avacar/model/car/ServicePartner;)V", "partner", "Landroidx/lifecycle/MutableLiveData;", "state", "Lde/daldazo/weconnect/ui/custom_views/map_overlays/view_models/ServicePartnerOverlayViewModel$State;", "getFavouriteBtnLogoFor", "", "it", "getLowerDescFor", "", "getOverlayLogoDescrFor", "", "context", "Landroid/content/Context;", "getOverlayLogoFor", "getServicePartner", "Landroidx/lifecycle/LiveData;", "getState", "getSubtitleFor", "kotlin.jvm.PlatformType", "onFavouriteBtnClick", "", "servicePartner", "onMailIconClick", "onNavigationIconClick", "onPhoneIconClick", "updateWith", "content", "State", "app_skodaRelease"}, mv = {1, 1, 15})
public final class ServicePartnerOverlayViewModel extends AMapOverlayViewModel<ServicePartner> {
    private final MutableLiveData<ServicePartner> partner;
    private final MutableLiveData<State> state;

    public ServicePartnerOverlayViewModel(ServicePartner initialPartner) {
        this.partner = new MutableLiveData();
        this.state = new MutableLiveData();
        setServicePartner(initialPartner);
    }

    public ServicePartnerOverlayViewModel(ServicePartner servicePartner, int mask, DefaultConstructorMarker $constructor_marker) {
        this((mask & 1) != 0 ? null : servicePartner);
    }

    public ServicePartnerOverlayViewModel() {
        this(null, 1, null);
    }

    public void setServicePartner(ServicePartner partner) {
        if (partner != null) {
            this.partner.setValue(partner);
        }
    }

    public LiveData<ServicePartner> getServicePartner() {
        return this.partner;
    }

    public int getOverlayLogoFor(ServicePartner it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return AddressFormatter.isFavourite(it) ? R.drawable.service_logo_favourite : R.drawable.service_logo_not_favourite;
    }

    public String getOverlayLogoDescrFor(Context context, ServicePartner it) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(it, "it");
        String distanceWithUnit = LocationUtils.getDistanceWithUnit(context, AddressFormatter.toLatLng(it));
        Intrinsics.checkNotNullExpressionValue(distanceWithUnit, "LocationUtils.getDistanc\u2026g(context, it.toLatLng())");
        return distanceWithUnit;
    }

    public String getSubtitleFor(ServicePartner it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getName();
    }

    public CharSequence getLowerDescFor(ServicePartner it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Objects.toString(it.getStreet(), "") + "\n" + Objects.toString(it.getPostalCode(), "") + " " + Objects.toString(it.getCity(), "");
    }

    public int getFavouriteBtnLogoFor(ServicePartner it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return AddressFormatter.isFavourite(it) ? R.drawable.service_fav_yes : R.drawable.service_fav_no;
    }

    public void onPhoneIconClick(Context context, ServicePartner it) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(it, "it");
        CallDialogs.showCallDialog(context, it.getPhone(), AvaCarApp.getInstance().getString(R.string.support_call));
    }

    public void onNavigationIconClick(Context context, ServicePartner it) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(it, "it");
        TripRouteMapper.openLocationInMaps(it, context);
    }

    public void onMailIconClick(Context context, ServicePartner it) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(it, "it");
        EmailUtil.Companion.contactViaEmail(it, context);
    }

    public void onFavouriteBtnClick(final Context context, final ServicePartner servicePartner) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(servicePartner, "servicePartner");
        CarProfileManager instance = CarProfileManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "CarProfileManager.getInstance()");
        CarData vehicle = instance.getSelectedCar();
        Intrinsics.checkNotNullExpressionValue(vehicle, "CarProfileManager.getInstance().selectedCar");
        // A partner other than the vehicle's current one is only toggled after confirmation.
        if (!Intrinsics.areEqual(vehicle.getNotes(), servicePartner.getUniqueKey())) {
            DialogHelper.showDialogWithButtons(context, R.string.change_service_partner_msg, R.string.change_service_partner_title, R.string.yes, R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    AddressFormatter.toggleFavourite(servicePartner);
                }
            });
        } else {
            AddressFormatter.toggleFavourite(servicePartner);
        }
    }

    @Override
    public void updateWith(ServicePartner content) {
        setServicePartner(content);
    }

    public LiveData<State> getState() {
        return this.state;
    }

    public enum State {
        SHOWN,
        NOT_SHOWN
    }
}

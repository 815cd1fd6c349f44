package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Warning;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lde/daldazo/avacar/util/ServiceLeadUtil;", "", "()V", "Companion", "app_skodaRelease"}, mv = {1, 1, 15})
public final class ServiceLeadUtil {
    public static final Companion Companion;
    private static String email;
    private static String subject;

    static {
        Companion companion = new Companion(null);
        Companion = companion;
        subject = "Car Connect Service Request";
        email = "service@dealer.example";
    }

    public static final String getSubject() {
        return subject;
    }

    public static final Intent buildEmailIntent(Context context, Warning warning, VwProfile profile) {
        return Companion.buildEmailIntent(context, warning, profile);
    }

    public static final Warning buildTireWarning(Tire.TireType tireType, String tireService) {
        return Companion.buildTireWarning(tireType, tireService);
    }

    public static final String getEmail() {
        return email;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final Warning buildTireWarning(Tire.TireType tireType, String tireService) {
            Intrinsics.checkParameterIsNotNull(tireType, "tireType");
            Warning warning = null;
            if (Intrinsics.areEqual((Object) AvaCarApp.getInstance().getString(R.string.tires_change_title_new), (Object) tireService)) {
                warning = new Warning("WN_NewTires", true, System.currentTimeMillis(), R.drawable.tyres_winter_normal, R.string.title_section_tires, R.string.title_section_tires, Warning.Color2.YELLOW);
            } else if (Intrinsics.areEqual((Object) AvaCarApp.getInstance().getString(R.string.tires_change_title_change), (Object) tireService)) {
                switch (tireType) {
                    case WINTER:
                        warning = new Warning("WN_TireChangeWinter", true, System.currentTimeMillis(), R.drawable.tyres_winter_normal, R.string.title_section_tires, R.string.tires_change_title_change, Warning.Color2.YELLOW);
                        break;
                    case SUMMER:
                        warning = new Warning("WN_TireChangeSummer", true, System.currentTimeMillis(), R.drawable.tyres_summer_normal, R.string.title_section_tires, R.string.tires_change_title_change, Warning.Color2.YELLOW);
                        break;
                    case All_SEASON:
                        warning = new Warning("WN_TireChange_All_Season", true, System.currentTimeMillis(), R.drawable.tyres_year_normal, R.string.title_section_tires, R.string.tires_change_title_change, Warning.Color2.YELLOW);
                        break;
                    case NORDICS:
                        warning = new Warning("WN_TireChange_Nordics", true, System.currentTimeMillis(), R.drawable.tyres_nordics_normal, R.string.title_section_tires, R.string.tires_change_title_change, Warning.Color2.YELLOW);
                        break;
                }
            }
            return warning;
        }

        public final Intent buildEmailIntent(Context context, Warning warning, VwProfile profile) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Uri uri = Uri.parse(("mailto:" + ServiceLeadUtil.getEmail()) + "?subject=" + Uri.encode(ServiceLeadUtil.getSubject()) + ("&body=" + Uri.encode(toRussiaTemplate(SupportInfoHelper.buildSupportInfo(context, warning, profile)))));
            Intent sendIntent = new Intent("android.intent.action.SENDTO");
            sendIntent.setData(uri);
            return Intent.createChooser(sendIntent, context.getString(R.string.service_leads));
        }

        public final String toRussiaTemplate(SupportInfo supportInfo) {
            Application application = AvaCarApp.getInstance();
            String body = application.getString(R.string.appointment_reason) + ": " + supportInfo.getReason() + "\n\n\n";
            String bodyUpToStreet = ((body + application.getString(R.string.information_pl) + ":\n") + application.getString(R.string.vw_id_name) + ": " + supportInfo.getVwId() + ", " + supportInfo.getName() + " \n") + application.getString(R.string.profile_settings_street) + ": " + supportInfo.getStreet() + " \n";
            String bodyBeforeRemark = (((((bodyUpToStreet + application.getString(R.string.profile_settings_place) + ": " + supportInfo.getCity() + " \n") + application.getString(R.string.profile_settings_email) + ": " + supportInfo.getEmail() + " \n") + application.getString(R.string.profile_settings_mobilenumber) + ": " + supportInfo.getMobileNumber() + " \n") + application.getString(R.string.vin) + ": " + supportInfo.getVin() + " \n") + application.getString(R.string.carport_dealer) + ": " + supportInfo.getDealer() + " \n\n\n") + application.getString(R.string.pdf_trip_remark) + ": \n";
            CharSequence remark = supportInfo.getRemark();
            return bodyBeforeRemark + (remark == null || remark.length() == 0 ? application.getString(R.string.appointment_email_placeholder) : supportInfo.getRemark());
        }
    }
}

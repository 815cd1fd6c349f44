package app.core;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.util.Map;

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(
   d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0004\u0018\u0000 \u00032\u00020\u0001:\u0002\u0003\u0004B\u0005¢\u0006\u0002\u0010\u0002¨\u0006\u0005"},
   d2 = {"Lde/daldazo/avacar/util/tracking/AdjustUtil;", "", "()V", "Companion", "EventType", "app_brandRelease"},
   k = 1,
   mv = {1, 1, 15}
)
public final class AdjustUtil {
   public static final AdjustUtil.Companion Companion = new AdjustUtil.Companion((DefaultConstructorMarker)null);
   // Number of app starts after registration mapped to the event tracked for it.
   private static final Map<Integer, EventType> appOpenEvents;

   public static final void trackLoginSuccess(Context context) {
      Companion.trackLoginSuccess(context);
   }

   public static final void trackTabHome(Context context) {
      Companion.trackTabHome(context);
   }

   public static final void trackVwidCreated(Context context) {
      Companion.trackVwidCreated(context);
   }

   public static final void setTrackingEnabled(Context context, boolean enabled) {
      Companion.setTrackingEnabled(context, enabled);
   }

   public static final void trackAppOpenAfterRegistration(Context context) {
      Companion.trackAppOpenAfterRegistration(context);
   }

   public static final void trackDataPlugFirstConnection(Context context) {
      Companion.trackDataPlugFirstConnection(context);
   }

   public static final void trackSliSent(Context context) {
      Companion.trackSliSent(context);
   }

   public static final void trackWeExperienceRegisterSuccess(Context context) {
      Companion.trackWeExperienceRegisterSuccess(context);
   }

   public static final void trackRegistrationStart(Context context) {
      Companion.trackRegistrationStart(context);
   }

   public static final void trackVwidLogin(Context context) {
      Companion.trackVwidLogin(context);
   }

   public static final void trackWeExperiencePopupTrigger(Context context) {
      Companion.trackWeExperiencePopupTrigger(context);
   }

   public static final void trackWeParkAppCall(Context context) {
      Companion.trackWeParkAppCall(context);
   }

   public static final void trackMenuWeExperience(Context context) {
      Companion.trackMenuWeExperience(context);
   }

   public static final Map<Integer, EventType> getAppOpenEvents() {
      return appOpenEvents;
   }

   static {
      appOpenEvents = MapsKt.mapOf(new Pair<>(Integer.valueOf(1), EventType.FIRST_APP_OPEN_AFTER_REGISTRATION), new Pair<>(Integer.valueOf(3), EventType.THIRD_APP_OPEN_AFTER_REGISTRATION), new Pair<>(Integer.valueOf(5), EventType.FIVES_APP_OPEN_AFTER_REGISTRATION));
   }

   public static enum EventType {
      LOGIN_SUCCESS(R.string.login_success),
      ADJUST_ACTIVATED(R.string.adjust_activated),
      REGISTRATION_START(R.string.registration_start),
      VWID_CREATED(R.string.vwid_created),
      VWID_LOGIN(R.string.vwid_login),
      DATA_PLUG_FIRST_CONNECTION(R.string.data_plug_first_connection),
      SLI_SENT(R.string.sli_sent),
      FIRST_APP_OPEN_AFTER_REGISTRATION(R.string.first_app_open_after_registration),
      THIRD_APP_OPEN_AFTER_REGISTRATION(R.string.third_app_open_after_registration),
      FIVES_APP_OPEN_AFTER_REGISTRATION(R.string.fives_app_open_after_registration),
      WE_PARK_APP_CALL(R.string.we_park_app_call),
      WE_PARK_POPUP_TRIGGERED(R.string.we_park_popup_triggered),
      WE_EXPERIENCE_POPUP_TRIGGER(R.string.we_experience_popup_trigger),
      WE_EXPERIENCE_REGISTER_SUCCESS(R.string.we_experience_register_success),
      MENU_VW_CONNECT_HOME(R.string.menu_vw_connect_home),
      MENU_MY_VOLKSWAGEN(R.string.menu_my_volkswagen),
      MENU_TRIPS(R.string.menu_trips),
      MENU_STATISTICS(R.string.menu_statistics),
      MENU_CHALLENGES(R.string.menu_challenges),
      MENU_SERVICE_PARTNER(R.string.menu_service_partner),
      MENU_PARKING(R.string.menu_parking),
      MENU_REFUEL(R.string.menu_refuel),
      MENU_SOS(R.string.menu_sos),
      MENU_VEHICLE_MANUAL(R.string.menu_vehicle_manual),
      MENU_PROTECTION(R.string.menu_protection),
      MENU_WE_PARK(R.string.menu_we_park),
      MENU_WE_EXPERIENCE(R.string.menu_we_experience),
      MEV_POPUP(R.string.mev_popup),
      MAP_PARKING_SPACE(R.string.map_parking_space),
      MAP_SERVICE_PARTNER(R.string.map_service_partner),
      TAB_HOME(R.string.tab_home),
      TAB_MAP(R.string.tab_map),
      TAB_MORE(R.string.tab_more),
      RWP_USER_RANK_BRONZE(R.string.rwp_achieved_bronze),
      RWP_USER_RANK_SILVER(R.string.rwp_achieved_silver),
      RWP_USER_RANK_GOLD(R.string.rwp_achieved_gold),
      RWP_USER_RANK_PLATINUM(R.string.rwp_achieved_platinum),
      RWP_CONTACTSP_0(R.string.rwp_contact_0),
      RWP_CONTACTSP_1(R.string.rwp_contact_1),
      RWP_CONTACTSP_2(R.string.rwp_contact_2),
      RWP_CONTACTSP_3(R.string.rwp_contact_3),
      RWP_CONTACTSP_4(R.string.rwp_contact_4),
      RWP_OPTOUT_CONTACT_1(R.string.rwp_opt_out_1),
      RWP_OPTOUT_CONTACT_2(R.string.rwp_opt_out_2),
      RWP_OPTOUT_CONTACT_3(R.string.rwp_opt_out_3),
      RWP_OPTOUT_CONTACT_4(R.string.rwp_opt_out_4);

      private final int eventToken;

      private EventType(int eventToken) {
         this.eventToken = eventToken;
      }

      private final AdjustEvent buildEvent(Context context) {
         return new AdjustEvent(context.getString(this.eventToken));
      }

      public final void track(Context context) {
         if(AdjustUtil.Companion.isTrackingEnabled()) {
            Adjust.trackEvent(this.buildEvent(context));
         }

      }
   }

   public static final class Companion {
      private Companion() {
      }

      public final void setTrackingEnabled(Context context, boolean enabled) {
         CarportRecord record = AvaCarDatabase.getInstance().getConsentDao().getByType(CarportRecord.CarportType.ANALYTICSADJUST.name());
         if(record == null) {
            record = new CarportRecord(CarportRecord.CarportType.ANALYTICSADJUST, "");
            record.setEnabled(enabled);
            AvaCarDatabase.getInstance().getConsentDao().insert(record);
         } else {
            record.setEnabled(enabled);
            AvaCarDatabase.getInstance().getConsentDao().update(record);
         }

         if(enabled && context != null) {
            trackAdjustActivated(context);
         }

      }

      public final boolean isTrackingEnabled() {
         if(!FeatureToggle.ADJUST.isEnabled()) {
            return false;
         } else {
            CarportRecord record = ConsentDaoBase.getInstance().getByType(CarportRecord.CarportType.ANALYTICSADJUST.name());
            return record != null && record.isEnabled();
         }
      }

      public final void trackAdjustActivated(Context context) {
         EventType.ADJUST_ACTIVATED.track(context);
      }

      public final void trackWeExperiencePopupTrigger(Context context) {
         EventType.WE_EXPERIENCE_POPUP_TRIGGER.track(context);
      }

      public final void trackVwidCreated(Context context) {
         EventType.VWID_CREATED.track(context);
      }

      public final void trackVwidLogin(Context context) {
         EventType.VWID_LOGIN.track(context);
      }

      public final void trackDataPlugFirstConnection(Context context) {
         EventType.DATA_PLUG_FIRST_CONNECTION.track(context);
      }

      public final void trackSliSent(Context context) {
         EventType.SLI_SENT.track(context);
      }

      public final void trackAppOpenAfterRegistration(Context context) {
         int count = AppSettings.INSTANCE.getInt("APP_STARTS_AFTER_REGISTRATION", 0);
         EventType event = AdjustUtil.getAppOpenEvents().get(Integer.valueOf(count));
         if(event != null) {
            event.track(context);
         }

      }

      public final void trackWeParkAppCall(Context context) {
         EventType.WE_PARK_APP_CALL.track(context);
      }

      public final void trackWeParkPopupTriggered(Context context) {
         EventType.WE_PARK_POPUP_TRIGGERED.track(context);
      }

      public final void trackWeExperienceRegisterSuccess(Context context) {
         EventType.WE_EXPERIENCE_REGISTER_SUCCESS.track(context);
      }

      public final void trackMenuWePark(Context context) {
         EventType.MENU_WE_PARK.track(context);
      }

      public final void trackMenuWeExperience(Context context) {
         EventType.MENU_WE_EXPERIENCE.track(context);
      }

      public final void trackMapParkingSpace(Context context) {
         EventType.MAP_PARKING_SPACE.track(context);
      }

      public final void trackMapServicePartner(Context context) {
         EventType.MAP_SERVICE_PARTNER.track(context);
      }

      public final void trackMevPopup(Context context) {
         EventType.MEV_POPUP.track(context);
      }

      public final void trackRegistrationStart(Context context) {
         EventType.REGISTRATION_START.track(context);
      }

      public final void trackLoginSuccess(Context context) {
         EventType.LOGIN_SUCCESS.track(context);
      }

      public final void trackTabHome(Context context) {
         EventType.TAB_HOME.track(context);
      }

      public final void trackTabMap(Context context) {
         EventType.TAB_MAP.track(context);
      }

      public final void trackTabMore(Context context) {
         EventType.TAB_MORE.track(context);
      }

      public final void trackRwpUserRank(Context context, ChallengeLevel rank) {
         EventType var10000;
         switch(rank) {
         case BRONZE:
            var10000 = EventType.RWP_USER_RANK_BRONZE;
            break;
         case SILVER:
            var10000 = EventType.RWP_USER_RANK_SILVER;
            break;
         case GOLD:
            var10000 = EventType.RWP_USER_RANK_GOLD;
            break;
         case PLATINUM:
            var10000 = EventType.RWP_USER_RANK_PLATINUM;
            break;
         default:
            return;
         }

         var10000.track(context);
      }

      public final void trackRwpContact(Context context, int contactId) {
         EventType var10000;
         switch(contactId) {
         case 0:
            var10000 = EventType.RWP_CONTACTSP_0;
            break;
         case 1:
            var10000 = EventType.RWP_CONTACTSP_1;
            break;
         case 2:
            var10000 = EventType.RWP_CONTACTSP_2;
            break;
         case 3:
            var10000 = EventType.RWP_CONTACTSP_3;
            break;
         case 4:
            var10000 = EventType.RWP_CONTACTSP_4;
            break;
         default:
            return;
         }

         var10000.track(context);
      }

      public final void trackRwpOptOutContact(Context context, int contactId) {
         EventType var10000;
         switch(contactId) {
         case 1:
            var10000 = EventType.RWP_OPTOUT_CONTACT_1;
            break;
         case 2:
            var10000 = EventType.RWP_OPTOUT_CONTACT_2;
            break;
         case 3:
            var10000 = EventType.RWP_OPTOUT_CONTACT_3;
            break;
         case 4:
            var10000 = EventType.RWP_OPTOUT_CONTACT_4;
            break;
         default:
            return;
         }

         var10000.track(context);
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}

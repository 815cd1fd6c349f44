package app.core;

import kotlin.text.StringsKt;

public final class WarningReasonKt {
   /**
    * The checks run in this order: battery voltage, the six tyre names, oil service, service,
    * Harnstoff, warranty, maintenance, general inspection. The first match wins, and anything
    * unmatched becomes OTHER. Reordering can change results, for example for "OilService" against
    * "Service" depending on how StringsKt.equals compares. Every check passes true.
    */
   public static final de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason getReasonForWarning(de.daldazo.avacar.model.car.Warning $this$getReasonForWarning) {
      return StringsKt.equals($this$getReasonForWarning.getName(), "BatteryVoltage", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.BATTERY : (!StringsKt.equals($this$getReasonForWarning.getName(), "WN_NewTires", true) && !StringsKt.equals($this$getReasonForWarning.getName(), "WN_TireChange_All_Season", true) && !StringsKt.equals($this$getReasonForWarning.getName(), "WN_TireChange_Nordics", true) && !StringsKt.equals($this$getReasonForWarning.getName(), "WN_TireChangeSummer", true) && !StringsKt.equals($this$getReasonForWarning.getName(), "WN_TireChangeWinter", true) && !StringsKt.equals($this$getReasonForWarning.getName(), "tire_rims", true) ? (StringsKt.equals($this$getReasonForWarning.getName(), "OilService", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.OILSERVICE : (StringsKt.equals($this$getReasonForWarning.getName(), "Service", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.INSPECTION : (StringsKt.equals($this$getReasonForWarning.getName(), "Harnstoff", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.ADBLUE : (StringsKt.equals($this$getReasonForWarning.getName(), "appointmentWarranty", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.WARRANTY : (StringsKt.equals($this$getReasonForWarning.getName(), "appointmentMaintenance", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.MAINTENANCE : (StringsKt.equals($this$getReasonForWarning.getName(), "GENERAL_INSPECTION_WARNING_NAME", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.GENERAL_INSPECTION : de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.OTHER)))))) : de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.TIRES);
   }
}

package app.core;

public final class WarningReasonKt {
   /**
    * The checks run in this order: battery voltage, the six tyre names, oil service, service,
    * Harnstoff, warranty, maintenance, general inspection. The first match wins, and anything
    * unmatched becomes OTHER. Reordering can change results, for example for "OilService" against
    * "Service" depending on how StringMatcher matches. Every check passes true.
    */
   public static final de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason getReasonForWarning(de.daldazo.avacar.model.car.Warning $this$getReasonForWarning) {
      return StringMatcher.matches($this$getReasonForWarning.getName(), "BatteryVoltage", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.BATTERY : (!StringMatcher.matches($this$getReasonForWarning.getName(), "WN_NewTires", true) && !StringMatcher.matches($this$getReasonForWarning.getName(), "WN_TireChange_All_Season", true) && !StringMatcher.matches($this$getReasonForWarning.getName(), "WN_TireChange_Nordics", true) && !StringMatcher.matches($this$getReasonForWarning.getName(), "WN_TireChangeSummer", true) && !StringMatcher.matches($this$getReasonForWarning.getName(), "WN_TireChangeWinter", true) && !StringMatcher.matches($this$getReasonForWarning.getName(), "tire_rims", true) ? (StringMatcher.matches($this$getReasonForWarning.getName(), "OilService", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.OILSERVICE : (StringMatcher.matches($this$getReasonForWarning.getName(), "Service", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.INSPECTION : (StringMatcher.matches($this$getReasonForWarning.getName(), "Harnstoff", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.ADBLUE : (StringMatcher.matches($this$getReasonForWarning.getName(), "appointmentWarranty", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.WARRANTY : (StringMatcher.matches($this$getReasonForWarning.getName(), "appointmentMaintenance", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.MAINTENANCE : (StringMatcher.matches($this$getReasonForWarning.getName(), "GENERAL_INSPECTION_WARNING_NAME", true) ? de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.GENERAL_INSPECTION : de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.OTHER)))))) : de.daldazo.avacar.model.car.ServiceAppointment.AppointmentReason.TIRES);
   }
}

/*
 * Maps the integer field numbers used by TrackingEvent to dotted data paths and splits them into
 * the key chain of a nested map.
 */
package de.daldazo.avacar.ensighten_integration;

public class EventPaths {

    /**
     * Array position is the field number callers pass around, so inserting or reordering entries
     * silently shifts which path every existing put targets; index 0 is never turned into a path
     * because TrackingEvent.put stores it at the top level.
     */
    private static final String[] eventPaths = new String[] {
            "eventInfo.eventAction",
            "eventInfo.pageID",
            "eventInfo.pageName",
            "eventInfo.contentID",
            "eventInfo.contentTags",
            "eventInfo.sectionName",
            "environment.ApplicationID",
            "environment.Language",
            "environment.Country",
            "partner.InformationBnr",
            "partner.InformationName",
            "partner.InformationDepartment",
            "partner.InformationZIP",
            "general.UserStatus",
            "general.LoginStatus",
            "general.PhoneNumber",
            "general.TrackingPermission",
            "VWConnect.TankstopData",
            "VWConnect.ServiceLayerClassification",
            "VWConnect.TankstopData.price",
            "VWConnect.TankstopData.currency",
            "VWConnect.TankstopData.fuelconsumption",
            "VWConnect.TankstopData.fuelingconsumption",
            "VWConnect.TankstopData.mileage",
            "VWConnect.TankstopData.mileage_unit",
    };

    /**
     * The prefix joins only the first segment, so field 3 gives
     * "ApplicationContext.ngw_eventInfo.contentID", split into ["ApplicationContext",
     * "ngw_eventInfo", "contentID"]; a number outside 0 to 24 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] getPathSegments(int field) {
        return ("ApplicationContext.ngw_" + eventPaths[field]).split("\\.");
    }

}

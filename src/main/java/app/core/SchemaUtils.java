/*
 * Maps a table name to a fixed list of column-name strings: getColumnNames gives the fuller list,
 * and getNotNullColumns gives a second, differently chosen list for the same twenty names. Both
 * methods are static and keep no state, so they can be called in any order, and each call builds a
 * new list from literals. Every list for a known name starts with _id at position 0, and the
 * numbered trailing comments give each name's index. An unmatched name yields an empty list rather
 * than an error, so a misspelt table name passes silently.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Class SchemaUtils provides schema information for our databases and contains all data lists,
 * which represents all columns for any database or/and table.
 */
public class SchemaUtils {

  /**
   * Gets the schema column names for a table.
   * 
   * @param table
   *          the table
   * @return the list with entries as string
   */
  public static List<String> getColumnNames(String table) {
    List<String> list = new ArrayList<String>();

    // A String switch compares with equals, so matching is exact and case-sensitive: "Trip" or "
    // trip" falls through to the empty list, and a null table throws NullPointerException before
    // any case is tried.
    switch (table) {
    case "service_partner":
      // Sixteen names, 0 to 15. The list from Arrays.asList is fixed-size: set works, but add or
      // remove throws UnsupportedOperationException, and this holds for every known table in both
      // methods.
      list = Arrays.asList("_id", // 0
          "name", // 1
          "city", // 2
          "street", // 3
          "zip", // 4
          "phone", // 5
          "email", // 6
          "web", // 7
          "logo", // 8
          "brand", // 9
          "type", // 10
          "lat", // 11
          "long", // 12
          "kvps_id", // 13
          "country_code", // 14
          "last_update_timestamp"); // 15

      // Each case returns at once, so no case falls through into the next one's list.
      return list;
    case "vehicle":
      // This list has 20 names at positions 0 to 19. getNotNullColumns("vehicle") orders them
      // differently and adds names missing here, such as days_since_service.
      list = Arrays.asList("_id", // 0
          "vin", // 1
          "name", // 2
          "model", // 3
          "licenceplate", // 4
          "registration_date", // 5
          "next_check_timestamp", // 6
          "connection_timestamp", // 7
          "odometer_value", // 8
          "odometer_timestamp", // 9;
          "fuel_state_value", // 10
          "fuel_state_timestamp", // 11
          "average_consumption_value", // 12
          "average_consumption_timestamp", // 13
          "max_service_days", // 14
          "max_service_days_timestamp", // 15
          "max_service_kilometer", // 16
          "max_service_kilometer_timestamp", // 17
          "tire_type", // 18
          "server_id"); // 19

      return list;
    case "uds_vehicle_data":
      // Seven names. The getNotNullColumns list drops name, so url is 3 here but 2 there, and each
      // later name shifts down by one.
      list = Arrays.asList("_id", // 0
          "vehicle", // 1
          "name", // 2
          "url", // 3
          "attribute_url", // 4
          "timestamp", // 5
          "double_value"); // 6

      return list;
    case "trip":
      // Thirty-eight names, 0 to 37, second in length only to challenge.
      list = Arrays.asList("_id", // 0
          "uuid", // 1
          "vehicle", // 2
          "name", // 3
          "start_time", // 4
          "end_time", // 5
          "start_point", // 6
          "end_point", // 7
          "start_lat", // 8
          "start_lon", // 9
          "end_lat", // 10
          "end_lon", // 11
          "end_odometer", // 12
          "distance", // 13
          "trip_type", // 14
          "purpose", // 15
          "is_active", // 16
          "map", // 17
          "start_gsp_status", // 18
          "end_gsp_status", // 19
          "start_next_service_distance", // 20
          "end_next_service_distance", // 21
          "start_next_service_time", // 22
          "end_next_service_time", // 23
          "start_oil_change_distance", // 24
          "end_oil_change_distance", // 25
          "start_oil_change_time", // 26
          "end_oil_change_time", // 27
          "start_average_consumption", // 28
          "end_average_consumption", // 29
          "start_fuel_state", // 30
          "end_fuel_state", // 31
          "adapter_name", // 32
          "duration", // 33
          "snapped", // 34
          "gap_state", // 35
          "is_manually", // 36
          "server_id"); // 37

      return list;
    case "challenge":
      // Fifty-two names, 0 to 51, the longest list in this class. Names mix camelCase and
      // snake_case and must be matched exactly as written. Here seen is 50 and server_id 51, while
      // getNotNullColumns reverses them, with server_id at 35 and seen at 36.
      list = Arrays.asList("_id", // 0
          "vehicle", // 1
          "type", // 2
          "unlockId", // 3
          "background", // 4
          "activation_time", // 5
          "completion_time", // 6
          "score", // 7
          "name", // 8
          "description", // 9
          "successText", // 10
          "niceToKnow", // 11
          "carSpecific", // 12
          "continuous", // 13
          "maxDistance", // 14
          "minDistance", // 15
          "maxRpm", // 16
          "minRpm", // 17
          "maxSpeed", // 18
          "minSpeed", // 19
          "maxBrake", // 20
          "minBrake", // 21
          "maxAcceleration", // 22
          "minAcceleration", // 23
          "maxCoolantTemp", // 24
          "minCoolantTemp", // 25
          "maxSmoothDrive", // 26
          "minSmoothDrive", // 27
          "progress", // 28
          "numberofTrips", // 29
          "radiusGeoLocation", // 30
          "latitude", // 31
          "longtitude", // 32
          "maxAltitudeChange", // 33
          "minAltitudeChange", // 34
          "country", // 35
          "language", // 36
          "timeperiod", // 37
          "availableUntil", // 38
          "success_headline", // 39
          "class_name", // 40
          "icon_big", // 41
          "icon_small", // 42
          "brake_relative", // 43
          "speed_relative", // 44
          "rpm_relative", // 45
          "acceleration_relative", // 46
          "coolantRelative", // 47
          "order_no", // 48
          "extra", // 49
          "seen", // 50
          "server_id"); // 51

      return list;
    case "score":
      // Ten names. Only _id and trip_id keep the same index, 0 and 1, in
      // getNotNullColumns("score"); timestamp, for example, is 3 here and 4 there.
      list = Arrays.asList("_id", // 0
          "trip_id", // 1
          "vehicle_id", // 2
          "timestamp", // 3
          "points", // 4
          "uuid", // 5
          "challenge_id", // 6
          "level", // 7
          "extras", // 8
          "server_id"); // 9

      return list;
    case "smooth_drive":
      // Identical in names and order to getNotNullColumns("smooth_drive"), so both methods give the
      // same twelve positions, 0 to 11.
      list = Arrays.asList("_id", // 0
          "trip", // 1
          "timestamp", // 2
          "acceleration", // 3
          "rpm", // 4
          "coolant", // 5
          "is_smooth", // 6
          "latitude", // 7
          "longitude", // 8
          "snapped", // 9
          "speed", // 10
          "altitude"); // 11

      return list;
    case "trip_statistic":
      // Twenty names, 0 to 19. Here coolant_result is 17 and acceleration_result 18, but
      // getNotNullColumns swaps those two, so the lists are not index-compatible even though they
      // have equal length.
      list = Arrays.asList("_id", // 0
          "trip", // 1
          "rpm_count", // 2
          "rpm_negative_count", // 3
          "rpm_percentage_sum", // 4
          "acceleration_positive_count", // 5
          "acceleration_negative_count", // 6
          "coolant_positive_count", // 7
          "coolant_negative_count", // 8
          "brake_positive_count", // 9
          "brake_negative_count", // 10
          "speed_positive_count", // 11
          "speed_negative_count", // 12
          "brake_result", // 13
          "speed_result", // 14
          "consumption", // 15
          "rpm_result", // 16
          "coolant_result", // 17
          "acceleration_result", // 18
          "aggregated_result"); // 19

      return list;
    case "parking":
      // Eleven names. The first five keep their positions in getNotNullColumns, but street through
      // map_home are left out there, so server_id moves from 10 to 5.
      list = Arrays.asList("_id", // 0
          "vehicle", // 1
          "longitude", // 2
          "latitude", // 3
          "timestamp", // 4
          "street", // 5
          "city", // 6
          "zip_code", // 7
          "map", // 8
          "map_home", // 9
          "server_id"); // 10

      return list;
    case "refuel_stop":
      // Twenty-eight names, 0 to 27. uuid, shop_name, shop_address and adapter_name appear only in
      // this list, not in getNotNullColumns("refuel_stop").
      list = Arrays.asList("_id", // 0
          "uuid", // 1
          "vehicle", // 2
          "fuel_state", // 3
          "timestamp", // 4
          "odometer_state", // 5
          "kilometer", // 6
          "added_liter", // 7
          "payment", // 8
          "shop_name", // 9
          "latitude", // 10
          "longitude", // 11
          "shop_latitude", // 12
          "shop_longitude", // 13
          "shop_address", // 14
          "is_active", // 15
          "should_reload", // 16
          "average_consumption", // 17
          "next_service_time", // 18
          "next_service_distance", // 19
          "oil_change_time", // 20
          "oil_change_distance", // 21
          "average_consumption_dongle", // 22
          "gps_status", // 23
          "adapter_name", // 24
          "has_been_shown", // 25
          "is_detected", // 26
          "server_id"); // 27

      return list;
    case "tires":
      // Eleven names. type, manufacturer, tires_image and info are absent from
      // getNotNullColumns("tires"), where server_id is 6 instead of 10.
      list = Arrays.asList("_id", // 0
          "type", // 1
          "mileage", // 2
          "manufacturer", // 3
          "manufacturing_date", // 4
          "vehicle", // 5
          "tires_image", // 6
          "tires_change_date", // 7
          "tires_change_reminder", // 8
          "info", // 9
          "server_id"); // 10

      return list;
    case "carport_data":
      // Fourteen names with no server_id entry. Of these, only _id, powerHp, powerKw,
      // cubic_capacity_ccs and cubic_capacity_ltr_real recur in getNotNullColumns, at 0 to 4.
      list = Arrays.asList("_id", // 0
          "vin", // 1
          "model", // 2
          "modelYear", // 3
          "modelCode", // 4
          "engineType", // 5
          "fuelType", // 6
          "transmission_type", // 7
          "engine", // 8
          "powerHp", // 9
          "powerKw", // 10
          "cubic_capacity_ccs", // 11
          "cubic_capacity_ltr", // 12
          "cubic_capacity_ltr_real"); // 13

      return list;
    case "pr_code":
      // Six names, with carport last at 5. Besides _id, carport is the only name getNotNullColumns
      // keeps, placing it at 1.
      list = Arrays.asList("_id", // 0
          "option_code", // 1
          "family", // 2
          "equipment_class", // 3
          "description", // 4
          "carport"); // 5

      return list;
    case "smooth_drive_criteria":
      // Six names. Only _id and row recur in getNotNullColumns, at the same positions 0 and 1.
      list = Arrays.asList("_id", // 0
          "row", // 1
          "from_range", // 2
          "to_range", // 3
          "value", // 4
          "type"); // 5

      return list;
    case "log_settings":
      // Six names ending in was_send_to_backend at 5. getNotNullColumns drops name and value,
      // which moves vehicle_id from 3 to 1.
      list = Arrays.asList("_id", // 0
          "name", // 1
          "value", // 2
          "vehicle_id", // 3
          "timestamp", // 4
          "was_send_to_backend"); // 5

      return list;
    case "automatic_service_lead":
      // Thirteen names and no server_id. vehicle is last, at 12 here and at 10 in
      // getNotNullColumns, which leaves out name and service_partner_kvps_id.
      list = Arrays.asList("_id", // 0
          "name", // 1
          "activated", // 2
          "contacted", // 3
          "last_backend_trainsmission_time", // 4
          "service_partner_kvps_id", // 5
          "activation_time", // 6
          "deactivation_time", // 7
          "contact_favourite_sp_time", // 8
          "last_service_interval_timestamp", // 9
          "hide_card", // 10
          "already_shown_dialog", // 11
          "vehicle"); // 12

      return list;
    case "anonymous_data":
      // Nine names. country and favourite_dealerId are absent from getNotNullColumns, so period
      // drops from 8 to 6.
      list = Arrays.asList("_id", // 0
          "country", // 1
          "status_app", // 2
          "status_dp", // 3
          "status_reg", // 4
          "dp_coupled", // 5
          "favourite_dealerId", // 6
          "app_date", // 7
          "period"); // 8

      return list;
    case "dongle":
      // Four names. getNotNullColumns keeps only _id and last_connection_timestamp, moving the
      // latter from 3 to 1.
      list = Arrays.asList("_id", // 0
          "mac", // 1
          "name", // 2
          "last_connection_timestamp"); //3

      return list;
    case "back_up":
      // Seven names, with server_id at 3 rather than last. getNotNullColumns drops table_name and
      // vin and puts server_id at 4.
      list = Arrays.asList("_id", // 0
          "ref_id", // 1
          "table_name", // 2
          "server_id", // 3
          "time", // 4
          "mobile_flag", // 5
          "vin"); // 6

      return list;
    case "consent":
      // Five names. getNotNullColumns keeps _id, given and server_id, at 0, 1 and 2.
      list = Arrays.asList("_id", // 0
          "vin", // 1
          "type", // 2
          "given", // 3
          "server_id"); // 4

      return list;
    }

    // Reached only when no case matched, so the result is the empty ArrayList created at the
    // start; unlike the fixed-size lists above, a caller can add to it.
    return list;
  }

  /**
   * Gets the secondary column list for a table.
   * It is not the full column list of {@link #getColumnNames(String)}.
   * 
   * @param table
   *          the table
   * @return the sync columns
   */
  public static List<String> getNotNullColumns(String table) {
    // Same fallback as getColumnNames: an unknown name gives an empty modifiable list, and a known
    // name gives a fixed-size Arrays.asList.
    List<String> list = new ArrayList<String>();

    // Covers the same twenty table names as getColumnNames. Most lists are shorter but not strict
    // subsets: vehicle and carport_data name columns, such as cylinder_count, that getColumnNames
    // never returns. Positions also differ between the two methods, so an index taken from one
    // list must not be used on the other.
    switch (table) {
    case "service_partner":
      // Keeps four of the sixteen full names: lat and long move from 11 and 12 to 1 and 2, and
      // last_update_timestamp moves from 15 to 3.
      list = Arrays.asList("_id", // 0
          "lat", // 1
          "long", // 2
          "last_update_timestamp"); // 3

      return list;
    // fuel_state_value, fuel_state_timestamp and the two average_consumption names sit at 9 to 12
    // here, against 10 to 13 in getColumnNames("vehicle"), and server_id is 38 instead of 19.
    case "vehicle":
      // Unlike most tables, this list is longer than its getColumnNames counterpart, with 39 names
      // against 20.
      list = Arrays.asList("_id", // 0
          "registration_date", // 1
          "next_check_timestamp", // 2
          "max_service_days_timestamp", // 3
          "max_service_kilometer_timestamp", // 4
          "days_since_service", // 5
          "days_since_service_timestamp", // 6
          "kilometer_since_service_", // 7
          "kilometer_since_service__timestamp", // 8
          "fuel_state_value", // 9
          "fuel_state_timestamp", // 10
          "average_consumption_value", // 11
          "average_consumption_timestamp", // 12
          "next_oil_change_days", // 13
          "next_oil_change_days_timestamp", // 14
          "next_oil_change_kilometer", // 15
          "next_oil_change_kilometer_timestamp", // 16
          "odometer_value", // 17
          "odometer_timestamp", // 18
          "connection_timestamp", // 19
          "counter_for_service_expired", // 20
          "service_partner_for_service_contacted", // 21
          "counter_for_oil_expired", // 22
          "service_partner_for_oil_contacted", // 23
          "summer_contaced", // 24
          "hide_new_tire_card", // 25
          "mileageSinceLastMileageBasedService", // 26
          "timeSinceLastTimeBasedService", // 27
          "maxDaysToNextService", // 28
          "maxMileageToNextService", // 29
          "distanceSinceLastFuel", // 30
          "vehicle_small_resolution", // 31
          "vehicleVoltage", // 32
          "platform", // 33
          "automaticServiceLeadInspection", // 34
          "automaticServiceLeadOil", // 35
          "vehicleServicesActivated", // 36
          "vehicleServicesCardShown", // 37
          "server_id"); // 38

      return list;
    case "uds_vehicle_data":
      list = Arrays.asList("_id", // 0
          "vehicle", // 1
          "url", // 2
          "attribute_url", // 3
          "timestamp", // 4
          "double_value"); // 5

      return list;
    // Thirty names. uuid, name, start_point, end_point, trip_type, purpose, map and adapter_name
    // from the full list are left out.
    case "trip":
      // server_id moves up to position 1 here, where getColumnNames("trip") has it last at 37. Every
      // later name therefore sits at a different index than in the full list.
      list = Arrays.asList("_id", // 0
          "server_id", // 1
          "vehicle", // 2
          "start_time", // 3
          "end_time", // 4
          "start_lat", // 5
          "start_lon", // 6
          "end_lat", // 7
          "end_lon", // 8
          "distance", // 9
          "end_odometer", // 10
          "is_active", // 11
          "start_gsp_status", // 12
          "end_gsp_status", // 13
          "start_next_service_distance", // 14
          "end_next_service_distance", // 15
          "start_next_service_time", // 16
          "end_next_service_time", // 17
          "start_oil_change_distance", // 18
          "end_oil_change_distance", // 19
          "start_oil_change_time", // 20
          "end_oil_change_time", // 21
          "start_average_consumption", // 22
          "end_average_consumption", // 23
          "start_fuel_state", // 24
          "end_fuel_state", // 25
          "duration", // 26
          "snapped", // 27
          "gap_state", // 28
          "is_manually"); // 29

      return list;
    case "challenge":
      // Thirty-seven names. name, description, language, icon_big and similar entries of the full
      // list are absent, and background moves from 4 to 7, after continuous.
      list = Arrays.asList("_id", // 0
          "vehicle", // 1
          "activation_time", // 2
          "completion_time", // 3
          "score", // 4
          "carSpecific", // 5
          "continuous", // 6
          "background", // 7
          "maxDistance", // 8
          "minDistance", // 9
          "maxRpm", // 10
          "minRpm", // 11
          "maxSpeed", // 12
          "minSpeed", // 13
          "maxBrake", // 14
          "minBrake", // 15
          "maxAcceleration", // 16
          "minAcceleration", // 17
          "maxCoolantTemp", // 18
          "minCoolantTemp", // 19
          "maxSmoothDrive", // 20
          "minSmoothDrive", // 21
          "progress", // 22
          "numberofTrips", // 23
          "radiusGeoLocation", // 24
          "latitude", // 25
          "longtitude", // 26
          "maxAltitudeChange", // 27
          "minAltitudeChange", // 28
          "brake_relative", // 29
          "speed_relative", // 30
          "rpm_relative", // 31
          "acceleration_relative", // 32
          "coolantRelative", // 33
          "order_no", // 34
          "server_id", // 35
          "seen"); // 36

      return list;
    case "score":
      // Same names as getColumnNames("score") without uuid and extras, but reordered: points moves
      // from 4 to 3 and vehicle_id from 2 to 5.
      list = Arrays.asList("_id", // 0
          "trip_id", // 1
          "challenge_id", // 2
          "points", // 3
          "timestamp", // 4
          "vehicle_id", // 5
          "level", // 6
          "server_id"); // 7

      return list;
    case "smooth_drive":
      list = Arrays.asList("_id", // 0
          "trip", // 1
          "timestamp", // 2
          "acceleration", // 3
          "rpm", // 4
          "coolant", // 5
          "is_smooth", // 6
          "latitude", // 7
          "longitude", // 8
          "snapped", // 9
          "speed", // 10
          "altitude"); // 11

      return list;
    case "trip_statistic":
      // Ends with aggregated_result at 19, as the full list does; only positions 17 and 18 differ
      // between the two.
      list = Arrays.asList("_id", // 0
          "trip", // 1
          "rpm_count", // 2
          "rpm_negative_count", // 3
          "rpm_percentage_sum", // 4
          "acceleration_positive_count", // 5
          "acceleration_negative_count", // 6
          "coolant_positive_count", // 7
          "coolant_negative_count", // 8
          "brake_positive_count", // 9
          "brake_negative_count", // 10
          "speed_positive_count", // 11
          "speed_negative_count", // 12
          "brake_result", // 13
          "speed_result", // 14
          "consumption", // 15
          "rpm_result", // 16
          "acceleration_result", // 17
          "coolant_result", // 18
          "aggregated_result"); // 19

      return list;
    case "parking":
      list = Arrays.asList("_id", // 0
          "vehicle", // 1
          "longitude", // 2
          "latitude", // 3
          "timestamp", // 4
          "server_id"); // 5

      return list;
    // gps_status also moves, from 23 to 16, ahead of the service and oil-change names.
    case "refuel_stop":
      // As with trip, server_id is at 1 here but last, at 27, in getColumnNames("refuel_stop").
      list = Arrays.asList("_id", // 0
          "server_id", // 1
          "vehicle", // 2
          "fuel_state", // 3
          "timestamp", // 4
          "odometer_state", // 5
          "kilometer", // 6
          "added_liter", // 7
          "payment", // 8
          "latitude", // 9
          "longitude", // 10
          "shop_latitude", // 11
          "shop_longitude", // 12
          "is_active", // 13
          "should_reload", // 14
          "average_consumption", // 15
          "gps_status", // 16
          "next_service_time", // 17
          "next_service_distance", // 18
          "oil_change_time", // 19
          "oil_change_distance", // 20
          "average_consumption_dongle", // 21
          "has_been_shown", // 22
          "is_detected"); // 23

      return list;
    case "tires":
      list = Arrays.asList("_id", // 0
          "mileage", // 1
          "manufacturing_date", // 2
          "vehicle", // 3
          "tires_change_date", // 4
          "tires_change_reminder", // 5
          "server_id"); // 6

      return list;
    case "carport_data":
      // The last six names, cylinder_count through vehicle at 5 to 10, have no entry in
      // getColumnNames("carport_data").
      list = Arrays.asList("_id", // 0
          "powerHp", // 1
          "powerKw", // 2
          "cubic_capacity_ccs", // 3
          "cubic_capacity_ltr_real", // 4
          "cylinder_count", // 5
          "torque", // 6
          "warranty_date", // 7
          "delivery_date", // 8
          "fetch_date", // 9
          "vehicle"); // 10

      return list;
    case "pr_code":
      list = Arrays.asList("_id", // 0
          "carport"); // 1

      return list;
    case "smooth_drive_criteria":
      list = Arrays.asList("_id", // 0
          "row"); // 1

      return list;
    case "log_settings":
      // Four names, all from the full list, which holds them at 0, 3, 4 and 5.
      list = Arrays.asList("_id", // 0
          "vehicle_id", // 1
          "timestamp", // 2
          "was_send_to_backend"); // 3

      return list;
    case "automatic_service_lead":
      list = Arrays.asList("_id", // 0
          "activated", // 1
          "contacted", // 2
          "last_backend_trainsmission_time", // 3
          "activation_time", // 4
          "deactivation_time", // 5
          "contact_favourite_sp_time", // 6
          "last_service_interval_timestamp", // 7
          "hide_card", // 8
          "already_shown_dialog", // 9
          "vehicle"); // 10

      return list;
    case "anonymous_data":
      list = Arrays.asList("_id", // 0
          "status_app", // 1
          "status_dp", // 2
          "status_reg", // 3
          "dp_coupled", // 4
          "app_date", // 5
          "period"); // 6

      return list;
    case "dongle":
      list = Arrays.asList("_id", // 0
          "last_connection_timestamp"); // 1

      return list;
    case "back_up":
      // Five names. time and mobile_flag shift from 4 and 5 in the full list to 2 and 3.
      list = Arrays.asList("_id", // 0
          "ref_id", // 1
          "time", // 2
          "mobile_flag", // 3
          "server_id"); // 4

      return list;
    case "consent":
      list = Arrays.asList("_id", // 0
          "given", // 1
          "server_id"); // 2

      return list;
    }

    // Both methods cover identical table names, so one returns an empty list exactly when the
    // other does.
    return list;
  }

}

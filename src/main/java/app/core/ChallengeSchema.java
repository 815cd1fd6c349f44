package app.core;

/**
 * SQL of the challenge table used by the schema steps in DatabaseMigrations.
 */
public final class ChallengeSchema {
    /**
     * A copy of the challenge table without NOT NULL constraints. Its columns are in the order of
     * the rebuilt challenge table, so rows can be copied back with SELECT *.
     */
    public static final String CREATE_TMP_CHALLENGE_TABLE = "CREATE TABLE tmp_challenge ( _id INTEGER PRIMARY KEY, vehicle INTEGER, name TEXT, description TEXT, type TEXT, successText TEXT, niceToKnow TEXT, unlockId TEXT, activation_time INTEGER, completion_time INTEGER, score INTEGER, carSpecific INTEGER, continuous INTEGER, background INTEGER, maxDistance REAL, minDistance REAL, maxRpm REAL, minRpm REAL, maxSpeed REAL, minSpeed REAL, maxBrake REAL, minBrake REAL, maxAcceleration REAL, minAcceleration REAL, maxCoolantTemp INTEGER, minCoolantTemp INTEGER, maxSmoothDrive INTEGER, minSmoothDrive INTEGER, progress REAL, numberofTrips INTEGER, radiusGeoLocation REAL, latitude REAL, longtitude REAL, maxAltitudeChange REAL, minAltitudeChange REAL, country TEXT, language TEXT, timeperiod TEXT, class_name TEXT, success_headline TEXT, icon_big TEXT, icon_small TEXT, brake_relative INTEGER, speed_relative INTEGER, rpm_relative INTEGER, acceleration_relative INTEGER, coolantRelative INTEGER, order_no INTEGER, extra TEXT, server_id INTEGER, seen INTEGER, availableUntil TEXT )";

    private ChallengeSchema() {
    }
}

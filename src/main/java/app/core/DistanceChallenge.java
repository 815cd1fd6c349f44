/*
 * Describes a distance challenge as HTML text and judges trips against it. getStatsText builds
 * rows for distance, speed and trip count, switching to miles and miles per hour when
 * UnitFormatter reports UK units. formatNumber applies the matching number format. Progress is all
 * or nothing: updateProgress marks completion from a qualifying Trip, and getProgressPercent
 * reports 100 only once the challenge has ended.
 */
package app.core;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Trip;

public class DistanceChallenge extends Challenge {

    @Override
    public String getStatsText() {

        // -Float.MAX_VALUE and Float.MAX_VALUE mark a missing lower or upper limit. Only real
        // limits are converted, and the same sentinels are passed on to buildRow.
        float useMinDistance = minDistance;
        float useMaxDistance = maxDistance;

        String subtitle;
        String unit;

        if (UnitFormatter.isUkUnits()) {
            // miles
            if (useMinDistance != -Float.MAX_VALUE) {
                useMinDistance = (float) UnitFormatter.toImperialIfUk(useMinDistance);
            }
            if (useMaxDistance != Float.MAX_VALUE) {
                useMaxDistance = (float) UnitFormatter.toImperialIfUk(useMaxDistance);
            }
            subtitle = AvaCarApp.getInstance().getString(isEnded() ? R.string.total_distance_subtitle : R.string.distance_subtitle);
            unit = AvaCarApp.getInstance().getString(R.string.miles);

        } else {
            subtitle = AvaCarApp.getInstance().getString(isEnded() ? R.string.total_distance_subtitle : R.string.distance_subtitle);
            unit = AvaCarApp.getInstance().getString(R.string.km);
        }

        String statsText = "";
        statsText += buildRow(subtitle, useMinDistance, useMaxDistance, -Float.MAX_VALUE, Float.MAX_VALUE, unit);

        float min = minSpeed;
        float max = maxSpeed;
        String speedUnit = AvaCarApp.getInstance().getString(R.string.kmh);

        // Average-speed limits are percentages, so they skip unit conversion.
        if (isSpeedAverage()) {
            speedUnit = AvaCarApp.getInstance().getString(R.string.unit_percent);
        } else if (UnitFormatter.isUkUnits()) {
            speedUnit = AvaCarApp.getInstance().getString(R.string.miles_per_hour);
            // The converted minimum is truncated and then raised by one, while the maximum is only
            // truncated. A converted 31.4 therefore gives a lower limit of 32 and an upper limit
            // of 31, both whole numbers.
            if (min != -Float.MAX_VALUE) {
                min = (int) UnitFormatter.toImperialIfUk(min) + 1;
            }
            if (max != Float.MAX_VALUE) {
                max = (int) UnitFormatter.toImperialIfUk(max);
            }
        }
        statsText += buildRow(AvaCarApp.getInstance().getString(R.string.speed_subtitle), min, max, -Float.MAX_VALUE, Float.MAX_VALUE, speedUnit);

        // Integer.MIN_VALUE means no trip count is set, and the row is left out.
        if (noOfTrips != Integer.MIN_VALUE) {
            statsText += "<br>";
            statsText += wrapBold(AvaCarApp.getInstance().getString(R.string.no_of_trips_subtitle));
            statsText += noOfTrips;
        }

        return statsText;
    }

    @Override
    public double getProgressPercent(Object progress) {
        // The progress argument is ignored; only the ended state counts.
        return isEnded() ? 100 : 0;
    }

    @Override
    protected Object formatNumber(Object rawValue) {
        if (UnitFormatter.isUkUnits()) {
            // Under UK units, floats get two decimals, integers their plain text and other values
            // pass through unchanged. Otherwise the base class formats them.
            if (rawValue instanceof Float) {
                return UnitFormatter.formatTwoDecimals((Float) rawValue);
            } else if (rawValue instanceof Integer) {
                return rawValue.toString();
            }

            return rawValue;

        }

        return super.formatNumber(rawValue);
    }

    @Override
    public double scalePercent(double percent) {
        return percent;
    }

    @Override
    public String getStartMessage() {
        String message = super.getStartMessage();
        message += "<br>";
        // The string resource id is looked up by name at run time.
        message += getHtmlText(AvaCarApp.getInstance().getResources().getIdentifier("pudding_further_infos", "string", AvaCarApp.getInstance().getPackageName()));
        return message;
    }

    @Override
    public boolean updateProgress(Object progress) {
        // Anything other than a Trip leaves progress unchanged and returns false.
        if (progress instanceof Trip) {
            Trip trip = (Trip) progress;
            // A trip completes the challenge only if it matches all criteria and ends within 50 m
            // of where it started. Its end time and vehicle are then recorded.
            if (matchesAll(trip) && LocationUtils.distanceBetween(trip.getOdometerOffset(), trip.getAverageSpeed(), trip.getDistance(), trip.getConsumption()) <= 50) {
                setEndTime(trip.getEndTime());
                setTripStartTime(trip.getVehicleId());
                return true;
            }
        }
        return false;
    }
}

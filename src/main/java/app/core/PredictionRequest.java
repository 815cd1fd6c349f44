/*
 * Holds a service prediction request as plain values. The outer request is fixed when it is
 * constructed, while each Sample and its Details are filled later through setters. A Sample pairs
 * a type string and a timestamp with one Details block of readings.
 */
package app.core;

import java.util.List;

/**
 * Request for a service prediction of a car: samples of its values with the service partner and
 * the device that send them.
 */
public class PredictionRequest {

    /** One reading of the car's values at a time (seconds). */
    public static class Sample {

        /** The values; null where the car gave none. */
        public static class Details {
            /**
             * Every reading stays null until its setter is called, so a caller that unboxes a
             * getter's result into an int gets a NullPointerException for a missing reading.
             */
            private Integer mileage;
            private Integer speed;
            private Integer power;
            private Integer adBlueLevel;
            private Integer level;
            private Integer rangeEnd;
            private Integer minValue;
            private Integer signedVoltage;
            private Integer temperature;

            public Integer getMileage() { return mileage; }
            public void setMileage(Integer mileage) { this.mileage = mileage; }
            public Integer getSpeed() { return speed; }
            public void setSpeed(Integer speed) { this.speed = speed; }
            public Integer getPower() { return power; }
            public void setPower(Integer power) { this.power = power; }
            public Integer getAdBlueLevel() { return adBlueLevel; }
            public void setAdBlueLevel(Integer adBlueLevel) { this.adBlueLevel = adBlueLevel; }
            public Integer getLevel() { return level; }
            public void setLevel(Integer level) { this.level = level; }
            public Integer getRangeEnd() { return rangeEnd; }
            public void setRangeEnd(Integer rangeEnd) { this.rangeEnd = rangeEnd; }
            public Integer getMinValue() { return minValue; }
            public void setMinValue(Integer minValue) { this.minValue = minValue; }
            public Integer getSignedVoltage() { return signedVoltage; }
            public void setSignedVoltage(Integer signedVoltage) { this.signedVoltage = signedVoltage; }
            public Integer getTemperature() { return temperature; }
            public void setTemperature(Integer temperature) { this.temperature = temperature; }
        }

        /**
         * details starts as null and timestamp as 0 until their setters are called.
         */
        private Details details;
        private long timestamp;
        private String type;

        public Details getDetails() { return details; }
        public void setDetails(Details details) { this.details = details; }
        public long getTimestamp() { return timestamp; }
        public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }

    /**
     * All request fields are final and set only by the constructor, so a request cannot be changed
     * after it is built. The samples list is kept as passed, without a copy, so later changes the
     * caller makes to it show through getSamples.
     */
    private final List<Sample> samples;
    /**
     * The request's own timestamp, kept apart from the timestamp of each sample.
     */
    private final long timestamp;
    private final String dealerBrand;
    private final String dealerCountry;
    private final String deviceId;
    private final String kvpsId;
    private final String vin;

    /**
     * No argument is checked: null values and an empty sample list are stored as given.
     */
    public PredictionRequest(List<Sample> samples, long timestamp, String dealerBrand, String dealerCountry,
                             String deviceId, String kvpsId, String vin) {
        this.samples = samples;
        this.timestamp = timestamp;
        this.dealerBrand = dealerBrand;
        this.dealerCountry = dealerCountry;
        this.deviceId = deviceId;
        this.kvpsId = kvpsId;
        this.vin = vin;
    }

    public List<Sample> getSamples() { return samples; }
    public long getTimestamp() { return timestamp; }
    public String getDealerBrand() { return dealerBrand; }
    public String getDealerCountry() { return dealerCountry; }
    public String getDeviceId() { return deviceId; }
    public String getKvpsId() { return kvpsId; }
    public String getVin() { return vin; }
}

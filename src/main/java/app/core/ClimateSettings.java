/*
 * Holds one set of climate-control values, created only through the nested Builder. No setters
 * exist on the outer class, so a built instance does not change. Int fields the caller never sets
 * stay at the Builder's default of -1, and booleans stay false.
 */
package app.core;

public final class ClimateSettings
{
    private boolean enabled;
    private int airflow;
    private int fanSpeed;
    private int targetTemp;
    private int duration;
    private boolean recirculate;
    private int mode;
    
    /**
     * The parameter order differs from the field order; build() must pass its arguments in this
     * order, or values land in the wrong field.
     */
    ClimateSettings(final boolean enabled, final int fanSpeed, final boolean recirculate, final int targetTemp, final int mode, final int airflow, final int duration) {
        this.enabled = enabled;
        this.fanSpeed = fanSpeed;
        this.recirculate = recirculate;
        this.targetTemp = targetTemp;
        this.mode = mode;
        this.airflow = airflow;
        this.duration = duration;
    }
    
    public boolean getRecirculate() {
        return this.recirculate;
    }
    
    public int getMode() {
        return this.mode;
    }
    
    public int getAirflow() {
        return this.airflow;
    }
    
    public int getTargetTemp() {
        return this.targetTemp;
    }
    
    public boolean getEnabled() {
        return this.enabled;
    }
    
    public int getDuration() {
        return this.duration;
    }
    
    public int getFanSpeed() {
        return this.fanSpeed;
    }
    
    /**
     * Collects values through chained setters and copies them into a new ClimateSettings on each
     * build() call, so one builder can produce several instances.
     */
    public static final class Builder
    {
        boolean recirculate;
        int targetTemp;
        int duration;
        boolean enabled;
        int fanSpeed;
        int mode;
        int airflow;
        
        public Builder() {
            // -1 acts as the "not set" value for every int setting, since 0 could be a real value.
            this.fanSpeed = -1;
            this.targetTemp = -1;
            this.mode = -1;
            this.airflow = -1;
            this.duration = -1;
        }
        
        /**
         * Arguments follow the constructor's order (enabled, fanSpeed, recirculate, targetTemp,
         * mode, airflow, duration), not the field order.
         */
        public ClimateSettings build() {
            return new ClimateSettings(this.enabled, this.fanSpeed, this.recirculate, this.targetTemp, this.mode, this.airflow, this.duration);
        }
        
        public Builder setAirflow(final int airflow) {
            this.airflow = airflow;
            return this;
        }
        
        public Builder setDuration(final int duration) {
            this.duration = duration;
            return this;
        }
        
        public Builder setTargetTemp(final int targetTemp) {
            this.targetTemp = targetTemp;
            return this;
        }
        
        public Builder setMode(final int mode) {
            this.mode = mode;
            return this;
        }
        
        /**
         * Fan speed and recirculation are always set together; there is no separate setter for
         * either.
         */
        public Builder setFanSpeedAndRecirculate(final int fanSpeed, final boolean recirculate) {
            this.fanSpeed = fanSpeed;
            this.recirculate = recirculate;
            return this;
        }
        
        public Builder setEnabled(final boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}

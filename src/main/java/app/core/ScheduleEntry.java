/*
 * Gson-mapped schedule item holding a comfort value, a day label and a time string. The day label
 * is reduced to today or tomorrow when read.
 */
package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScheduleEntry {

    public enum DayType {
        TODAY,
        TOMORROW
    }

    @SerializedName("comfort")
    @Expose
    private int comfort;

    @SerializedName("day")
    @Expose
    private String day;

    @SerializedName("time")
    @Expose
    private String time;

    /**
     * Any day string other than exactly schedule_label_today maps to TOMORROW. If day was never
     * set, the equals call throws NullPointerException.
     */
    public DayType getDay() {
        if (this.day.equals("schedule_label_today")) {
            return DayType.TODAY;
        }
        return DayType.TOMORROW;
    }

    public String getTime() {
        return this.time;
    }

    public int getComfort() {
        return this.comfort;
    }
}

package app.core;

/**
 * A vehicle as the parking heater server lists it: its id there (null for the placeholder shown
 * when there is none), its name and its heater code (a number as text; 4 and up have no control
 * mode).
 */
public class CarItem {
    private String id;
    private String name;
    private String code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

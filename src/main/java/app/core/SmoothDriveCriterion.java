/*
 * Enumerates driving criteria, each carrying a German label in a private field; the electric set
 * drops RPM and COOLANT, keeping BRAKE, SPEED and ACCELERATION.
 */
package app.core;

public enum SmoothDriveCriterion {
    RPM("Motordrehzahl"),
    ACCELERATION("Beschleunigung"),
    BRAKE("Bremsen"),
    SPEED("Geschwindigkeit"),
    COOLANT("Kühlmitteltemperatur");

    public static final SmoothDriveCriterion[] defaultSmoothDriveCriteriaSet = new SmoothDriveCriterion[]{RPM, ACCELERATION, BRAKE, SPEED, COOLANT};
    public static final SmoothDriveCriterion[] electricSmoothDriveCriteriaSet = new SmoothDriveCriterion[]{BRAKE, SPEED, ACCELERATION};
    private String text;

    private SmoothDriveCriterion(final String text) {
        this.text = text;
    }
}

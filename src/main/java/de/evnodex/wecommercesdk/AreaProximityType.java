package de.evnodex.wecommercesdk;

/** How far around the user's location offers are looked for. */
public enum AreaProximityType {
    NEAR,
    FAR
}

/*
 * Names three bound modes: fixed, flexible on the upper side, or flexible on the lower side.
 */
package app.core;

public enum FlexibilityBound {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}

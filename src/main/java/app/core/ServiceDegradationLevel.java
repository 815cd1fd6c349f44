/*
 * Declares three service degradation levels: SLI, BREAKDOWN_SERVICE and NONE.
 */
package app.core;

public enum ServiceDegradationLevel {
   SLI,
   BREAKDOWN_SERVICE,
   NONE
}

/*
 * Plain holder for one position reading, with every field starting at zero.
 */
package app.core;

public class LocationFix {
   public double altitude = 0.0D;
   public double heading = 0.0D;
   public double latitude = 0.0D;
   public double longitude = 0.0D;
   public double speed = 0.0D;
   public long timestamp = 0L;
}

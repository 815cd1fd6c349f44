package com.google.android.m4b.maps.core;

/**
 * Math helpers for angles, turns and microdegrees.
 */
public class GeoMath {
  private static double LN_2 = Math.log(2.0);
  private static int E7_RANGE = (int) Math.round(36e7);

  /**
   * Converts microdegrees to floating point degrees.
   * 
   * @param microdegrees
   * @return degrees
   */
  public static double microsToDegrees(int microdegrees) {
    return microdegrees * 1e-6;
  }

  /**
   * Wrap a value in degrees to be between [0, 360).
   */
  public static float wrapDegrees(float value) {
    // Floor keeps negatives in range: -30 gives -30 - (-1 * 360) = 330.
    return value - (float) Math.floor(value / 360.0f) * 360.0f;
  }

  /**
   * Wrap a value in degrees to be between [0, 360).
   * 
   * Values already in that range are returned unchanged.
   */
  public static float wrapDegrees(float value, float dummy) {
    if (value >= 0.0f && value < 360.0f) {
      return value;
    }
    // Works in turns: 725 gives 2.0139 turns, fraction 0.0139, times 360 = 5.
    float turns = value / 360.0f;
    return (turns - (float) Math.floor(turns)) * 360.0f;
  }

  /**
   * Clamp a value to be in the range [lower, upper].
   */
  public static float clamp(float x, float lower, float upper) {
    return Math.min(upper, Math.max(lower, x));
  }

  /**
   * Cubic Bezier easing over [0, 1] with the fixed control values 0, 0.1,
   * 0.95 and 1; the point arguments are not used.
   */
  public static float cubicBezier(float p0, float p1, float p2, float p3, float t) {
    float invT = 1.0f - t;
    return (float) (Math.pow(invT, 3) * 0.0
        + Math.pow(invT, 2) * 3.0 * t * 0.1f
        + invT * 3.0f * Math.pow(t, 2) * 0.95f
        + Math.pow(t, 3) * 1.0);
  }

  public static void projectToWorld(float x, float y, float z, float[] output) {
    // Converts the vector to a heading and a tilt, both in turns.
    float absolute = y;
    float azimuthal = (float) Math.sqrt(x * x + z * z);

    // Heading in [0, 1) turns; (0, 0, 1) gives 0.
    output[0] = atan2Turns(-x, z);
    // Tilt is measured from the -y axis: (0, -1, 0) gives 0, a horizontal vector 0.25.
    output[1] = atan2Turns(azimuthal, -absolute);
  }

  public static void rotationVector(float bearing, float tilt, float[] output, int index) {
    float sb = sinTurns(bearing);
    float cb = cosTurns(bearing);
    float st = sinTurns(tilt);
    float ct = cosTurns(tilt);
    output[0] = -st * sb;
    output[1] = -ct;
    output[2] = st * cb;
  }

  public static double microsToFraction(int e7) {
    return (e7 % E7_RANGE) * 1e-6;
  }

  public static float fraction(float x) {
    // FYI, this produces values in [0, 1) for negative input.
    // Use % for cycles that cover the negative range.
    return x - (float) Math.floor(x);
  }

  public static float signedAngleDelta(float a, float b) {
    float delta = wrapDegrees(a - b);
    // Result lies in [-180, 180): a = 10, b = 350 gives 20, and swapped gives -20.
    if (delta < 180) {
      return delta;
    }
    return delta - 360;
  }

  public static float clampUnit(float x) {
    return clamp(x, 0, 1);
  }

  public static float wrappedFractionDelta(float a, float b) {
    float delta = fraction(a - b);
    // Turn version of signedAngleDelta, range [-0.5, 0.5).
    return (delta < 0.5) ? delta : delta - 1;
  }

  public static float log2(float x) {
    // Zero gives negative infinity and negatives give NaN.
    return (float) (Math.log(x) / LN_2);
  }

  /**
   * 0.15915494 is 1 / (2 * pi), turning radians into turns; fraction maps them to [0, 1).
   */
  private static float atan2Turns(float x, float y) {
    return fraction((float) Math.atan2(x, y)
        * 0.15915494f);
  }

  public static float exp2(float x) {
    return (float) Math.exp(x * LN_2);
  }

  public static float tanTurns(float turns) {
    return sinTurns(turns) / cosTurns(turns);
  }

  public static float atanTurns(float value) {
    return (float) Math.atan(value) * 0.15915494f;
  }

  public static float radiansToTurns(float angleInRadians) {
    return angleInRadians * 0.15915494f;
  }

  public static float turnsToRadians(float angleInTurns) {
    return angleInTurns * 6.2831855f;
  }

  public static float degreesToTurns(float angleInDegrees) {
    return angleInDegrees * 0.0027777778f;
  }

  public static float turnsToDegrees(float angleInTurns) {
    return angleInTurns * 360.0f;
  }

  public static float radiansToDegrees(float angleInRadians) {
    return angleInRadians * 57.29578f;
  }

  public static float degreesToRadians(float angleInDegrees) {
    return angleInDegrees * 0.017453292f;
  }

  public static int bearingToSector(float bearing) {
    // Eight 45-degree sectors centred on multiples of 45; & 7 wraps both ends: 350 gives 8 & 7 =
    // 0, -30 gives -1 & 7 = 7.
    return ((int) Math.floor((bearing + 22.5f) / 45)) & 7;
  }

  private static float sinTurns(float turns) {
    return (float) Math.sin(turns * 6.2831855f);
  }

  private static float cosTurns(float turns) {
    return (float) Math.cos(turns * 6.2831855f);
  }

  public static int clampInt(int value, int min, int max) {
    return Math.min(max, Math.max(min, value));
  }

  public static int zoomForSize(int dimX, int dimY, int maxTileX, int maxTileY) {
    // Result is at least 1: 1000x500 with 256-pixel tiles gives ceil(log2(3.906)) = 2, plus 1 = 3.
    return Math.max(0, (int) Math.ceil(GeoMath.log2(Math.max(dimY
        / (float) maxTileY, dimX
        / (float) maxTileX)))) + 1;
  }
}

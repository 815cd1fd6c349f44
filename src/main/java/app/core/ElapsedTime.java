package app.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class ElapsedTime {
	
	/**
	 * Scale that converts the clock value into milliseconds.
	 */
	private static final double timeScale;
	
	static {
		// On API 17 and later the clock runs in nanoseconds, so the scale is 1/10^6. For example,
		// 5,000,000 ns × 0.000001 gives 5.0 ms. Older versions read milliseconds, so the scale is
		// 1.0.
		if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
			final double MICROS = 6.0d;
			final double MILLIS = 10.0d;
			timeScale = 1.0d / Math.pow(MILLIS, MICROS);
		} else {
			timeScale = 1.0d;
		}
	}
	
	/**
	 * The Method returns the time in milliseconds, which has already elapsed since the given start time instant.
	 * @param start The given start time instant, as returned by {@link #elapsedRealtime()}.
	 * @return The time in milliseconds, which has already elapsed since the given start time instant.
	 */
	public static double elapsedSince(long start) {
		// The start value must come from elapsedRealtime() on the same device, otherwise the units
		// do not match the scale.
		return (elapsedRealtime() - start) * timeScale;
	}
	
	/**
	 * returns milliseconds since boot, not counting time spent in deep sleep (Default Implementation) or nanoseconds
	 * since boot including time spent in sleep on API >= 17.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static long elapsedRealtime() {
		if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
			return SystemClock.elapsedRealtimeNanos();
		}
		return SystemClock.uptimeMillis();
	}
}

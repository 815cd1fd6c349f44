package de.daldazo.avacar.ui;

import android.graphics.RectF;

/**
 * Utilities for rectangle conversions (static).
 */
public class RectUtils {

	/**
	 * Calculate bounds of a outer rectangle to fit MBR for an array of points.
	 * @param points Vertex coordinates of shape following each other in x and y value.
	 * @return Upright rect of vertices (e.g. corners)
	 */
	public static RectF boundsOf(float[] points) {
		// Starts inverted at infinity so the first point sets all four sides. With fewer than two
		// values the loop does not run, and sort() turns this into (-inf, -inf, +inf, +inf).
		final RectF r = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
		// Reads (x, y) pairs. A trailing odd value is ignored.
		for (int i = 1; i < points.length; i+=2) {
			// Rounds to one decimal, e.g. 12.34 becomes 12.3 and 7.06 becomes 7.1.
			float x = Math.round(points[i-1]*10)/10f;
			float y = Math.round(points[i]*10)/10f;
			r.left = Math.min(r.left, x);
			r.top = Math.min(r.top, y);
			r.right = Math.max(r.right, x);
			r.bottom = Math.max(r.bottom, y);
		}
		r.sort();
		
		return r;
	}

	/**
	 * Converts a given rect to an array of points.
	 * @param r Rect to be converted
	 * @return Coordinates of the points in the order top left, top right, bottom right, bottom left.
	 */
	public static float[] rectToPoints(RectF r) {
		// Clockwise order in screen coordinates, where y grows downward.
		final float[] pts = new float[8];
		pts[0] = r.left;
		pts[1] = r.top;
		pts[2] = r.right;
		pts[3] = r.top;
		pts[4] = r.right;
		pts[5] = r.bottom;
		pts[6] = r.left;
		pts[7] = r.bottom;
		return pts;
	}
	
	/**
	 * Yield lengths of first and second edge (never abs. or combined) of rectangle.
	 * @param pts point coordinates, at least the first three points.
	 * @return array of 2 edge lengths.
	 */
	@SuppressWarnings("SuspiciousNameCombination")
	public static float[] edgeLengths(float[] pts) {
		// e0 is the distance from point 0 to point 1, and e1 from point 1 to point 2, so at least
		// six values are needed. For rectToPoints(0,0,4,3) the result is {4, 3}.
		float e0 = (float) Math.sqrt(Math.pow((pts[0]-pts[2]), 2) + Math.pow((pts[1]-pts[3]), 2));
		float e1 = (float) Math.sqrt(Math.pow((pts[2]-pts[4]), 2) + Math.pow((pts[3]-pts[5]), 2));;
		return new float[] {e0, e1};
	}
}

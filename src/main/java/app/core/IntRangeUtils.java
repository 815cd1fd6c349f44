/*
 * Static facade: each method forwards its arguments unchanged to the same-named method inherited
 * from IntMathBase, so callers reach max, min, clamping and range building through this one class
 * name without any added logic.
 */
package app.core;

public final class IntRangeUtils extends IntMathBase {

    public static int max(int i, int i2) {
        return IntMathBase.max(i, i2);
    }

    public static SteppedIntRange rangeTo(int i, int i2) {
        return IntMathBase.rangeTo(i, i2);
    }

    public static int min(int i, int i2) {
        return IntMathBase.min(i, i2);
    }

    public static int coerceIn(int a, int minimumValue, int maximumValue) {
        return IntMathBase.coerceIn(a, minimumValue, maximumValue);
    }

    public static SteppedIntRange step(SteppedIntRange range, int i) {
        return IntMathBase.step(range, i);
    }

    public static ClosedIntRange downTo(int i, int i2) {
        return IntMathBase.downTo(i, i2);
    }
}

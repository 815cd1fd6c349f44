/*
 * Static char helpers: a digit lookup, a radix range check and a broad whitespace test.
 */
package app.core;

import kotlin.ranges.IntRange;

class CharUtils {

    public static final int digitValue(final char c, final int radix) {
        return Character.digit((int)c, radix);
    }

    /**
     * Accepts 2 through 36 inclusive and returns the radix unchanged; 1 or 37 throws.
     */
    public static final int checkRadix(final int radix) {
        final boolean such = 2 <= radix ? radix <= 36 : false;
        if (!such) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
        return radix;
    }

    /**
     * Also true for Unicode space separators such as no-break space, which Character.isWhitespace
     * rejects.
     */
    public static final boolean isWhitespaceChar(final char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}

/*
 * Immutable pairing of a digit string with the radix it is written in; the string is checked
 * non-null at construction. Equality and hashing use both fields, so "10" in radix 2 and "10" in
 * radix 16 are different keys.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NumberWithRadix {
    private final String number;
    private final int radix;

    public NumberWithRadix(String number, int radix) {
        Intrinsics.checkNotNullParameter(number, "number");
        this.number = number;
        this.radix = radix;
    }

    public final int getRadix() {
        return this.radix;
    }

    public final String getNumber() {
        return this.number;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof NumberWithRadix) && Intrinsics.areEqual((Object) this.number, (Object) ((NumberWithRadix) other).number) && this.radix == ((NumberWithRadix) other).radix;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String number = this.number;
        return ((number != null ? number.hashCode() : 0) * 31) + this.radix;
    }

    @Override
    public String toString() {
        return "NumberWithRadix(number=" + this.number + ", radix=" + this.radix + ")";
    }
}

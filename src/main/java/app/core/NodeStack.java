/*
 * A growable stack of Amount values that is itself an Amount, backed by an array that starts at
 * capacity 4.
 */
package app.core;

import java.util.Arrays;

public class NodeStack extends Amount {
    protected Amount[] widgets = new Amount[4];
    protected int size = 0;

    public void add(Amount amount) {
        int i = this.size + 1;
        Amount[] amountArr = this.widgets;
        // When full, capacity doubles, so the fifth add grows the array from 4 to 8.
        if (i > amountArr.length) {
            this.widgets = Arrays.copyOf(amountArr, amountArr.length * 2);
        }
        Amount[] amountArr2 = this.widgets;
        int i2 = this.size;
        amountArr2[i2] = amount;
        this.size = i2 + 1;
    }

    public void clear() {
        // Only the count resets; earlier references stay in the array until later adds overwrite
        // them.
        this.size = 0;
    }
}

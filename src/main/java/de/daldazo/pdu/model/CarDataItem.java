/*
 * Holds one row's index, error code and data array, with equality and hashing over the array's
 * contents rather than its identity.
 */
package de.daldazo.pdu.model;

import com.google.gson.annotations.Expose;

import java.util.Arrays;

/** One row of a collected response: the request index, its error code and its data bytes (0..255). */
public final class CarDataItem {
    @Expose
    private int index;
    @Expose
    private int errorCode;
    @Expose
    private int[] data;

    public CarDataItem(int index, int errorCode, int[] data) {
        this.index = index;
        this.errorCode = errorCode;
        // The array is kept without a copy, and getData returns that same array, so changing it
        // later also changes equals and hashCode.
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int[] getData() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarDataItem)) {
            return false;
        }
        CarDataItem item = (CarDataItem) other;
        return index == item.index && errorCode == item.errorCode && Arrays.equals(data, item.data);
    }

    @Override
    public int hashCode() {
        // For example, index 1, errorCode 0 and empty data give 31 * (31 * 1 + 0) + 1 = 962,
        // because Arrays.hashCode of an empty array is 1 (and of null, 0).
        return 31 * (31 * index + errorCode) + Arrays.hashCode(data);
    }
}

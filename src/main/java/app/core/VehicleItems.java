/*
 * Holds a vehicle's VIN, a list id and its ECU fingerprint list, with Kotlin-style null checks and
 * default arguments. The no-argument and mask constructors both lead into the three-argument
 * constructor, which rejects a null vin or items list. Equality and hashing cover all three
 * fields. toString includes only items, because it alone carries @Expose.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

 public final class VehicleItems {

    private String vin;

    @SerializedName("id")
    private long listId;

    @Expose
    @SerializedName("items")
    private List<EcuFingerprint> items;

    public VehicleItems() {
        // Mask 7 sets bits 1, 2 and 4, so vin becomes "", items a new empty ArrayList and listId
        // 0.
        this(null, null, 0, 7, null);
    }

    public VehicleItems(final String vin, final List<EcuFingerprint> items,
            final long listId) {
        // Intrinsics throws at once if vin or items is null, so both fields are non-null after
        // construction.
        Intrinsics.checkParameterIsNotNull(vin, "vin");
        Intrinsics.checkParameterIsNotNull(items, "items");

        this.vin = vin;
        this.items = items;
        this.listId = listId;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public VehicleItems(String vin, List items, long listId, int mask, DefaultConstructorMarker marker) {
        // Example: mask 4 keeps the given vin and items but sets listId to 0; the marker argument
        // is not used.
        this((mask & 1) != 0 ? "" : vin, (mask & 2) != 0 ? new ArrayList() : items, (mask & 4) != 0 ? 0L : listId);
    }

    public final String getVin() {
        return vin;
    }

    // True when the list is empty or every item's ASAM file name is "N/A".
    public final boolean allItemsValid() {
        Iterable itemList = (Iterable) items;
        boolean allNotAvailable = true;
        // An empty collection skips the loop and keeps the initial true.
        if ((itemList instanceof Collection) && ((Collection) itemList).isEmpty()) {
        } else {
            for (Object element : itemList) {
                EcuFingerprint it = (EcuFingerprint) element;
                // areEqual is null-safe, so a null file name counts as not "N/A" and ends the scan
                // with false at the first such item.
                if (!Intrinsics.areEqual(it.getAsamFileName(), "N/A")) {
                    allNotAvailable = false;
                    break;
                }
            }
        }
        return allNotAvailable;
    }

    public final List<EcuFingerprint> getItems() {
        return items;
    }

    public final void setItems(List<EcuFingerprint> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        items = list;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VehicleItems) {
                VehicleItems vehicleItems = (VehicleItems) obj;
                if (Intrinsics.areEqual(vin, vehicleItems.vin) && Intrinsics.areEqual(items,
                        vehicleItems.items) && listId == vehicleItems.listId) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String vehicleVin = vin;
        int hashCode = (vehicleVin != null ? vehicleVin.hashCode() : 0) * 31;
        List<EcuFingerprint> list = items;
        // Combines vin, items and listId with factor 31, the same three fields that equals
        // compares.
        return ((hashCode + (list != null ? list.hashCode() : 0)) * 31) + Long.hashCode(
                listId);
    }

    public String toString() {
        // Builds a new expose-only Gson on each call, so the output looks like {"items":[...]}
        // with vin and listId omitted.
        String gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .create()
                .toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(gson, "gson.toJson(this)");
        return gson;
    }
}

/*
 * Gson-serializable value holding two integer lists, written as "data" and "id". equals and
 * hashCode compare both lists by content and allow null, and toString renders the JSON form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class IntegerListPayload {

    @Expose
    @SerializedName("data")
    private List<Integer> data;

    @Expose
    @SerializedName("id")
    private List<Integer> idList;

    public IntegerListPayload(List<Integer> data, List<Integer> id) {
        this.data = data;
        this.idList = id;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IntegerListPayload) {
                IntegerListPayload payload = (IntegerListPayload) other;
                if (Intrinsics.areEqual(this.data, payload.data) && Intrinsics.areEqual(this.idList, payload.idList)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        List<Integer> list = this.data;
        // Either list may be null and then counts as 0; for example, data null and id [1] give
        // 0*31 + 32 = 32.
        int result = (list != null ? list.hashCode() : 0) * 31;
        list = this.idList;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        // A new Gson instance is built on every call; under Gson's default settings, null lists
        // are left out of the output.
        return (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}

/*
 * Holds one marketing agreement whose four fields Gson maps through @SerializedName and @Expose,
 * and which can travel in a Parcel. writeToParcel and the private Parcel constructor must keep the
 * same field order, and equals and hashCode both use all four fields.
 */
package de.daldazo.dmplib.model.marketing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The user's marketing agreement for one country, as the marketing (MEV) service stores it. It is
 * passed between screens as a navigation argument, hence Parcelable.
 */
public final class MarketingAgreement implements Parcelable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("accepted")
    @Expose
    private boolean accepted;

    public MarketingAgreement() {
    }

    /**
     * Reads id, countryCode, language and accepted in exactly the order writeToParcel writes them;
     * changing one order without the other shifts values into the wrong fields.
     */
    private MarketingAgreement(Parcel in) {
        id = in.readString();
        countryCode = in.readString();
        language = in.readString();
        // accepted travels as an int: it is written as 1 or 0, and any nonzero value reads back as
        // true.
        accepted = in.readInt() != 0;
    }

    public final String getId() {
        return id;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final boolean isAccepted() {
        return accepted;
    }

    public final void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MarketingAgreement)) {
            return false;
        }
        MarketingAgreement that = (MarketingAgreement) other;
        // Objects.equals treats two nulls as equal, so two instances from the empty constructor
        // compare equal.
        return accepted == that.accepted && Objects.equals(id, that.id)
                && Objects.equals(countryCode, that.countryCode) && Objects.equals(language, that.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, countryCode, language, accepted);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(countryCode);
        dest.writeString(language);
        dest.writeInt(accepted ? 1 : 0);
    }

    /**
     * Android's Parcelable mechanism looks up this public static CREATOR field to rebuild
     * instances; newArray only allocates an array of nulls.
     */
    public static final Creator<MarketingAgreement> CREATOR = new Creator<MarketingAgreement>() {
        @Override
        public MarketingAgreement createFromParcel(Parcel in) {
            return new MarketingAgreement(in);
        }

        @Override
        public MarketingAgreement[] newArray(int size) {
            return new MarketingAgreement[size];
        }
    };
}

/*
 * Holds one marketing declaration as a Gson-mapped value object. Each of its twelve string fields
 * is bound to a JSON key of the same name and marked @Expose, so it takes part when Gson is set to
 * honor that annotation. Only the text and disclaimer have getters. equals, hashCode and toString
 * each cover every field, so two instances with the same values behave as equal.
 */
package de.daldazo.dmplib.model.marketing;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public final class MarketingDeclaration {
    /**
     * The class has no explicit constructor and assigns no defaults, so any field whose key is
     * absent from the JSON stays null; the methods below all handle null fields.
     */
    @SerializedName("mdKey")
    @Expose
    private String mdKey;
    @SerializedName("mdTitle")
    @Expose
    private String mdTitle;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("channelEmailType")
    @Expose
    private String channelEmailType;
    @SerializedName("channelMailType")
    @Expose
    private String channelMailType;
    @SerializedName("channelPhoneType")
    @Expose
    private String channelPhoneType;
    @SerializedName("channelEmailText")
    @Expose
    private String channelEmailText;
    @SerializedName("channelMailText")
    @Expose
    private String channelMailText;
    @SerializedName("channelPhoneText")
    @Expose
    private String channelPhoneText;
    @SerializedName("mdText")
    @Expose
    private String mdText;
    @SerializedName("mdDisclaimer")
    @Expose
    private String mdDisclaimer;

    /**
     * Returns the stored value unchanged, possibly null; within this class only this field and
     * mdDisclaimer are readable from outside.
     */
    public final String getMdText() {
        return mdText;
    }

    public final String getMdDisclaimer() {
        return mdDisclaimer;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here rather than throwing.
        if (!(other instanceof MarketingDeclaration)) {
            return false;
        }
        MarketingDeclaration that = (MarketingDeclaration) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so one null
        // against a non-null value makes the whole comparison false.
        return Intrinsics.areEqual(mdKey, that.mdKey) &&
                Intrinsics.areEqual(mdTitle, that.mdTitle) &&
                Intrinsics.areEqual(countryCode, that.countryCode) &&
                Intrinsics.areEqual(language, that.language) &&
                Intrinsics.areEqual(channelEmailType, that.channelEmailType) &&
                Intrinsics.areEqual(channelMailType, that.channelMailType) &&
                Intrinsics.areEqual(channelPhoneType, that.channelPhoneType) &&
                Intrinsics.areEqual(channelEmailText, that.channelEmailText) &&
                Intrinsics.areEqual(channelMailText, that.channelMailText) &&
                Intrinsics.areEqual(channelPhoneText, that.channelPhoneText) &&
                Intrinsics.areEqual(mdText, that.mdText) &&
                Intrinsics.areEqual(mdDisclaimer, that.mdDisclaimer);
    }

    @Override
    public int hashCode() {
        // Each null field adds 0, so an instance with every field null hashes to 0; folding with
        // 31 over the same twelve fields that equals compares keeps hashCode consistent with
        // equals.
        int result = mdKey != null ? mdKey.hashCode() : 0;
        result = 31 * result + (mdTitle != null ? mdTitle.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (channelEmailType != null ? channelEmailType.hashCode() : 0);
        result = 31 * result + (channelMailType != null ? channelMailType.hashCode() : 0);
        result = 31 * result + (channelPhoneType != null ? channelPhoneType.hashCode() : 0);
        result = 31 * result + (channelEmailText != null ? channelEmailText.hashCode() : 0);
        result = 31 * result + (channelMailText != null ? channelMailText.hashCode() : 0);
        result = 31 * result + (channelPhoneText != null ? channelPhoneText.hashCode() : 0);
        result = 31 * result + (mdText != null ? mdText.hashCode() : 0);
        result = 31 * result + (mdDisclaimer != null ? mdDisclaimer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null.
        return "MarketingDeclaration(mdKey=" + mdKey + ", mdTitle=" + mdTitle + ", countryCode=" + countryCode + ", language=" + language + ", channelEmailType=" + channelEmailType + ", channelMailType=" + channelMailType + ", channelPhoneType=" + channelPhoneType +", channelEmailText=" + channelEmailText + ", channelMailText=" + channelMailText + ", channelPhoneText=" + channelPhoneText + ", mdText=" + mdText + ", mdDisclaimer=" + mdDisclaimer + ")";
    }
}

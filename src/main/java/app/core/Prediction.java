package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Service predictions of one vehicle as the prediction service returns them: sections by code
 * (e.g. "32" oil service, "36" inspection), each with text entries.
 */
public final class Prediction {
    @SerializedName("sections")
    private List<Section> sections;

    public final List<Section> getSections() {
        return sections;
    }

    public static final class Section {
        @SerializedName("code")
        private String code;
        @SerializedName("entries")
        private List<Entry> entries;

        public final String getCode() {
            return code;
        }

        public final List<Entry> getEntries() {
            return entries;
        }

        public static final class Entry {
            @SerializedName("text")
            private String text;

            public final String getText() {
                return text;
            }
        }
    }
}

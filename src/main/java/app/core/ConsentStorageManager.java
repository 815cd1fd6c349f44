package app.core;

import android.content.Context;

import de.evnodex.wecommercesdk.Gender;
import de.evnodex.wecommercesdk.SdkSettings;

import java.util.List;
import java.util.Map;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010$\n\u0002\u0010 \n\u0002\b\u0004\b\0\u0018\0 $2\u00020\u0001:\u0002$%B\u0017\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u0016\u001a\u00020\u0017H\u0016JP\u0010\u0018\u001a\u00020\u00172\u0006\u0010\u0019\u001a\u00020\u001a2\b\u0010\u001b\u001a\u0004\u0018\u00010\u001c2\b\u0010\u001d\u001a\u0004\u0018\u00010\u001a2\b\u0010\u001e\u001a\u0004\u0018\u00010\u001a2\u0006\u0010\u001f\u001a\u00020\u001a2\u0018\u0010 \u001a\u0014\u0012\u0004\u0012\u00020\u001a\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u001a0\"0!H\u0016J\u0010\u0010#\u001a\u00020\u00172\u0006\u0010\u001d\u001a\u00020\u001aH\u0016R&\u0010\t\u001a\u00020\b2\u0006\u0010\u0007\u001a\u00020\b8V@VX\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R&\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0007\u001a\u00020\u000e8V@VX\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u000e\u0010\u0014\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006&", d2 = {"Lde/evnodex/wecommercesdk/storage/ConsentStorageManager;", "Lde/evnodex/wecommercesdk/storage/ConsentStorageService;", "context", "Landroid/content/Context;", "globalParameters", "Lde/evnodex/wecommercesdk/GlobalParameters;", "(Landroid/content/Context;Lde/evnodex/wecommercesdk/GlobalParameters;)V", "value", "", "consent", "getConsent", "()Z", "setConsent", "(Z)V", "Lde/evnodex/wecommercesdk/restmanager/data/User;", "user", "getUser", "()Lde/evnodex/wecommercesdk/restmanager/data/User;", "setUser", "(Lde/evnodex/wecommercesdk/restmanager/data/User;)V", "userData", "Lde/evnodex/wecommercesdk/storage/ConsentStorageManager$UserData;", "clear", "", "initUser", "uuid", "", "gender", "Lde/evnodex/wecommercesdk/Gender;", "countryCode", "phoneType", "defaultLanguage", "supportedLanguages", "", "", "updateUserCountry", "Companion", "UserData", "wecommercesdk_release"}, mv = {1, 1, 15})
public final class ConsentStorageManager implements Client {
    private final SdkSettings globalParameters;
    private UserData userData;

    static {
        new Companion(null);
    }

    @Override
    public User getUser() {
        return this.userData.getUser();
    }

    @Override
    public void clear() {
        new UserData(null, false, 3, null);
        this.userData = new UserData(new User(null, null, false, false, false, false, null, null, null, null, null, null, 4095, null), false);
    }

    @Override
    public void initUser(String uuid, Gender gender, String countryCode, String phoneType, String defaultLanguage, Map<String, ? extends List<String>> supportedLanguages) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(defaultLanguage, "defaultLanguage");
        Intrinsics.checkNotNullParameter(supportedLanguages, "supportedLanguages");
        boolean newUser = this.userData.getUser().getUuid().length() == 0;
        if (newUser) {
            this.userData = new UserData(new User(uuid, null, false, false, false, false, null, null, gender, countryCode, phoneType, null, 2302, null), false);
        } else {
            // Only overwrite the stored values that were actually provided.
            this.userData.getUser().setCountryCode(countryCode != null ? countryCode : this.userData.getUser().getCountryCode());
            this.userData.getUser().setGender(gender != null ? gender : this.userData.getUser().getGender());
            this.userData.getUser().setPhoneType(phoneType != null ? phoneType : this.userData.getUser().getPhoneType());
        }
        this.globalParameters.setLanguage(defaultLanguage);
        this.globalParameters.setLocaleMap(supportedLanguages);
    }

    @Override
    public void setUser(User value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.userData.setUser(value);
    }

    @Override
    public void setConsent(boolean value) {
        this.userData.setConsent(value);
    }

    @Override
    public boolean getConsent() {
        return this.userData.getConsent();
    }

    @Override
    public void updateUserCountry(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        this.userData.getUser().setCountryCode(countryCode);
    }

    public ConsentStorageManager(Context context, SdkSettings globalParameters) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(globalParameters, "globalParameters");
        this.globalParameters = globalParameters;
        this.userData = new UserData(new User(null, null, false, false, false, false, null, null, null, null, null, null, 4095, null), false);
        this.userData.getUser();
        this.userData.getConsent();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final class UserData {
        private User user;
        private boolean consent;

        public final User getUser() {
            return this.user;
        }

        public final void setUser(User value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.user = value;
        }

        public final void setConsent(boolean value) {
            this.consent = value;
        }

        public final boolean getConsent() {
            return this.consent;
        }

        public UserData(User user, boolean consent) {
            Intrinsics.checkNotNullParameter(user, "user");
            this.user = user;
            this.consent = consent;
        }

        // Bit 0 of mask selects a default user, bit 1 a default consent of false.
        public UserData(User user, boolean consent, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? new User(null, null, false, false, false, false, null, null, null, null, null, null, 4095, null) : user, (mask & 2) != 0 ? false : consent);
        }

        public UserData() {
            this(null, false, 3, null);
        }

        @Override
        public String toString() {
            return "UserData(user=" + this.user + ", consent=" + this.consent + ")";
        }

        @Override
        public int hashCode() {
            User user = this.user;
            int result = (user != null ? user.hashCode() : 0) * 31;
            int consentBit = this.consent ? 1 : 0;
            result += consentBit != 0 ? 1 : consentBit;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof UserData) {
                    UserData userData = (UserData) obj;
                    if (Intrinsics.areEqual(this.user, userData.user)) {
                        if (this.consent == userData.consent) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }
    }
}

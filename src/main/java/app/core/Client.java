package app.core;

import de.evnodex.wecommercesdk.Gender;

import java.util.List;
import java.util.Map;

/** The offers SDK's store of the signed-in user and the consent flag. */
public interface Client {

    User getUser();

    void setUser(User user);

    boolean getConsent();

    void setConsent(boolean consent);

    void initUser(String uuid, Gender gender, String countryCode, String phoneType, String defaultLanguage,
                  Map<String, ? extends List<String>> supportedLanguages);

    void updateUserCountry(String countryCode);

    void clear();
}

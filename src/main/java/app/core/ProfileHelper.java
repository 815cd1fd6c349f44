/*
 * Holds static helpers for the profile screens. They turn backend error bodies into localized
 * messages, through a lazily built map from error code to string resource. They also start the
 * consent/token flow or open the consent website, and look up salutation texts. ensureDealerSet
 * keeps a profile's dealer ids in line with the service partner linked to the selected car.
 * errorCodeMap is the only shared state, and it is filled on the first getErrorMessage call that
 * parses a code.
 */
package app.core;

import android.support.customtabs.CustomTabsIntent;
import app.core.AppLogger;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.avacar.ui.profile.TokenActivity;
import de.daldazo.weconnect.ui.VwBaseActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class ProfileHelper
{
    // Backend error code -> string resource id, loaded lazily from R.array.vwProfileErrorCode
    private static Map<Integer, Integer> errorCodeMap;

    /**
     * Resolves a resource name such as one from the error-code array into its R.string id in the
     * app package; Resources.getIdentifier returns 0 when no such name exists.
     */
    private static int getStringResourceId(final Context context, final String name) {
        final String packageName = AvaCarApp.getInstance().getPackageName();
        return context.getResources().getIdentifier(name, "string", packageName);
    }
    
    /**
     * Expects a body shaped like {"errors":[{"errorCode":1234}]} and returns 1234; a missing key,
     * empty array, wrong JSON type, non-numeric code or unparsable text all yield -1.
     */
    public static int parseFirstErrorCode(final String body) {
        try {
            return new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("errors").get(0).getAsJsonObject().get("errorCode").getAsInt();
        }
        catch (NullPointerException | IllegalStateException | ClassCastException | JsonParseException | IndexOutOfBoundsException | NumberFormatException e) {
            return -1;
        }
    }
    
    /**
     * Both intents target TokenActivity with CLEAR_TOP; only the cancel intent carries
     * AUTHORIZATION_CANCEL=true, so TokenActivity can tell the two outcomes apart, and 795 is
     * passed as the request code.
     */
    public static void startTokenFlow(final Activity activity, final String consent) {
        final AuthenticationManager authManager = AvaCarApp.getInstance().getUserSession();
        final Intent intent = new Intent(activity, TokenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Intent cancelIntent = new Intent(activity, TokenActivity.class);
        cancelIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        cancelIntent.putExtra("AUTHORIZATION_CANCEL", true);
        authManager.requestConsent(activity, intent, cancelIntent, 795, consent);
    }
    
    /**
     * Returns the text of the salutation option with the given key, or the key unchanged when
     * nothing matches.
     */
    public static String getLocalizedText(final String key) {
        final Iterator<Replacement> iterator = FormOptionsKt.getSalutationOptions().iterator();
        while (iterator.hasNext()) {
            final Replacement replacement = iterator.next();
            if (replacement.getKey().equals(key)) {
                return replacement.getText();
            }
        }
        // With no exact match, a non-English language maps "SALUTATION:MS" (any case) onto the MRS
        // text; the recursive call cannot loop, because "SALUTATION:MRS" never matches this
        // condition.
        if (AvaCarApp.getChosenLanguage() != Language.English && "SALUTATION:MS".equalsIgnoreCase(key)) {
            return getLocalizedText("SALUTATION:MRS");
        }
        return key;
    }
    
    /**
     * Unlike parseFirstErrorCode, this reads errorCode from the top-level object, for example
     * {"errorCode":42} gives 42; any parse or shape failure gives -1.
     */
    public static int parseErrorCode(final String body) throws JSONException {
        try {
            return new JsonParser().parse(body).getAsJsonObject().get("errorCode").getAsInt();
        }
        catch (NullPointerException | IllegalStateException | ClassCastException | JsonParseException | NumberFormatException e) {
            return -1;
        }
    }
    
    /**
     * Returns null when context is null, when body is null or has no parsable first error code, or
     * when the code has no entry in the map; otherwise it returns the mapped string.
     */
    public static String getErrorMessage(final Context context, final String body) throws JSONException {
        if (context == null) {
            return null;
        }
        final int errorCode = (body != null) ? parseFirstErrorCode(body) : -1;
        final int messageId;
        if (errorCode != -1) {
            // The map is built on the first call that has a valid code and is reused afterwards.
            if (ProfileHelper.errorCodeMap == null) {
                loadErrorCodeMap(context);
            }
            if (ProfileHelper.errorCodeMap.containsKey(errorCode)) {
                messageId = MapUtils.getOrDefault(ProfileHelper.errorCodeMap, errorCode, 400).intValue();
            }
            else {
                messageId = -1;
            }
        }
        else {
            messageId = -1;
        }
        if (messageId != -1) {
            return context.getString(messageId);
        }
        return null;
    }
    
    /**
     * Sets the refresh flag on a VwBaseActivity after launching the Custom Tab, so that it
     * refreshes its token when the user comes back.
     */
    public static void openWebsite(final Activity activity) {
        final String url = BuildStage.getInstance().getUserConsentUrl();
        new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
        if (activity instanceof VwBaseActivity) {
            ((VwBaseActivity)activity).setRefreshTokenOnResume(true);
        }
    }
    
    public static void handleAuthError(final Activity activity, final String consent) {
        // Opens the website when the session reports the consent as given; otherwise it starts the
        // token flow for that consent.
        if (isAuthCancelled(consent)) {
            openWebsite(activity);
        }
        else {
            startTokenFlow(activity, consent);
        }
    }
    
    // Each entry of the array has the form "<errorCode>,<stringResourceName>"
    private static void loadErrorCodeMap(final Context context) {
        // Filled into a local map and assigned to the static field only at the end, so a malformed
        // entry (missing comma, non-numeric code) throws before assignment and leaves the field
        // null.
        final Map<Integer, Integer> errorCodeMap = new HashMap<>();
        for (final String entry : context.getResources().getStringArray(R.array.vwProfileErrorCode)) {
            final String[] split = entry.split(",");
            errorCodeMap.put(Integer.parseInt(split[0]), getStringResourceId(context, split[1]));
        }
        ProfileHelper.errorCodeMap = errorCodeMap;
    }
    
    public static void ensureDealerSet(final VwProfile vwProfile) {
        boolean changed = false;
        // The service partner is looked up by the selected car's notes as its unique key; without
        // a match the profile is left untouched.
        final ServicePartner servicePartner = AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(CarProfileManager.getInstance().getSelectedCar().getNotes());
        if (servicePartner == null) {
            return;
        }
        final String uniqueKey = servicePartner.getUniqueKey();
        AppLogger.log("AV-4366", "Current Profile: " + vwProfile.toString());
        // With no initial dealer, both ids are set to the partner key; otherwise only the
        // preferred id is replaced, and only when it differs ignoring case.
        if (vwProfile.getInitialDealerId().isEmpty()) {
            AppLogger.log("AV-4366", "no initialDealer -> setting both to " + uniqueKey);
            vwProfile.setInitialDealerId(uniqueKey);
            changed = true;
            vwProfile.setPreferredDealerId(uniqueKey);
        }
        else if (!vwProfile.getPreferredDealerId().equalsIgnoreCase(uniqueKey)) {
            AppLogger.log("AV-4366", "no or non-matching preferredDealer -> setting it to " + uniqueKey);
            changed = true;
            vwProfile.setPreferredDealerId(uniqueKey);
        }
        if (changed) {
            AppLogger.log("AV-4366", "Updating profile... : " + vwProfile.toString());
            // In test mode the change stays in memory only, with no async save.
            if (!AvaCarApp.isTestMode()) {
                AvaCarApp.getInstance().getProfileStore().changeProfileAsync(vwProfile);
            }
        }
    }
    
    /**
     * Delegates to the session's isConsentGiven for this consent and returns its result unchanged.
     */
    public static boolean isAuthCancelled(final String consent) {
        return AvaCarApp.getInstance().getUserSession().isConsentGiven(consent);
    }
}

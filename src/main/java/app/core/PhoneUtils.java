/*
 * Static helpers for phone numbers and for opening the profile and token screens. The dialing-code
 * checks use the entries from CountryCodes: findDialingCode turns a leading 00 into + and looks
 * for a matching code prefix, stripDialingCode removes it, and isValidNumber combines the two to
 * require digits after the code. The token launchers pass their intent to the user session's
 * authentication start and show a no-browser dialog if no custom tab is available. openProfile
 * either navigates inside the redesigned bottom-navigation host or starts the profile activity for
 * a result.
 */
package app.core;

import retrofit2.Response;

import androidx.navigation.NavController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.ui.profile.TokenActivity;
import de.daldazo.avacar.ui.profile.VWProfileActivity;

import java.util.List;

public class PhoneUtils {
    /**
     * Find the first possible dialing code included in {@code s}.
     */
    public static String findDialingCode(String s) {
        // The entries are fetched before the empty check, so even null or empty input loads the
        // cached lists.
        List<CountryCodes.CountryEntry> dialingCodeEntries = CountryCodes.getDialingCodeEntries();
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // Only the first "00" is replaced, and it is the leading one, e.g. "0049170" becomes
        // "+49170".
        if (s.startsWith("00")) {
            s = s.replaceFirst("00", "+");
        }
        // Entries are in name order, so the first code that is a prefix of the input wins, which
        // may not be the longest matching code.
        for (CountryCodes.CountryEntry en : dialingCodeEntries) {
            if (s.startsWith(en.getDialingCode())) {
                return en.getDialingCode();
            }
        }
        return null;
    }

    public static boolean isValidProfileMobile(VwProfile profile) {
        // Requires complete profile data and a mobile number that passes the dialing-code check.
        return hasProfileData(profile) && isValidNumber(profile.getMobilePhone());
    }

    public static boolean isValidNumber(String s) {
        return isValidNumber(s, true);
    }

    /**
     * Only the token-rejected status code gets the expired-token text; every other code, success
     * included, maps to the generic send-problem message.
     */
    public static int getErrorMessageRes(Response<VwProfile> response) {
        if (response.code() == ProfileStatus.VWProfileTokenNotAccepted.getCode()) {
            return R.string.token_expired_text_401;
        } else {
            return R.string.sp_data_sent_problem;
        }
    }

    public static void launchTokenActivity(Activity activity) {
        // Uses the same request code, 791, as the overload that takes only the onboarding flag.
        launchTokenActivity(activity, 791, true);
    }

    public static void launchTokenActivity(Activity activity, int requestCode, boolean fromOnboarding) {
        Intent intent = new Intent(activity, TokenActivity.class);
        // CLEAR_TOP finishes any activities above an existing TokenActivity in the task instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FROM_ONBORDING", fromOnboarding);
        startActivitySafely(activity, intent, requestCode);
    }

    /**
     * Only CustomTabUnavailableException is caught and turned into the dialog; any other exception
     * from the session reaches the caller.
     */
    public static void startActivitySafely(Activity activity, Intent intent, int requestCode) {
        try {
            AuthenticationManager userSession = AvaCarApp.getInstance().getUserSession();
            userSession.startAuthentication(activity, intent, requestCode);
        } catch (CustomTabUnavailableException e) {
            showNoBrowserDialog(activity);
        }
    }

    public static void openProfile(Activity activity, View v, Warning warning, int requestCode) {
        // In the redesigned UI, from an activity with the bottom navigation host, this navigates
        // inside it, and warning and requestCode are not used; other activities get the profile
        // screen for a result.
        if (FeatureToggle.REDESIGN.isEnabled() && activity.findViewById(R.id.main_bottom_nav_host_fragment) != null) {
            GlobalActions.ActionWeidSettings settings = GlobalActions.actionWeidSettings();
            settings.setFullscreen(true);
            NavController navController = NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment);
            navController.navigate(settings);
        } else {
            Intent intent = new Intent(activity, VWProfileActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // These extras open the profile activity outside the first-start and forced flows, in
            // its service-partner mode.
            intent.putExtra("FIRST_START", false);
            intent.putExtra("FORCE_PROFILE", false);
            intent.putExtra("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER", true);

            if (warning != null) {
                intent.putExtra("warningSpReminder", warning);
            }

            // The result comes back through the caller's onActivityResult with this requestCode.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void launchTokenActivity(Activity activity, boolean fromOnboarding) {
        launchTokenActivity(activity, 791, fromOnboarding);
    }

    private static void showNoBrowserDialog(Context context) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitle(R.string.error_dialog_title);
        confirmDialog.setMessage(R.string.exception_no_browser_installed);
        confirmDialog.setNegativeButton(R.string.cancel);
        confirmDialog.show();
    }

    public static boolean hasDialingCode(String s) {
        return findDialingCode(s) != null;
    }

    /**
     * With checkDialingCode the code must be recognised and is removed before the digit check,
     * e.g. "+49 170 123" leaves "170 123" (valid), "+49 0" leaves "0" (invalid), and "0049" leaves
     * "" (invalid); without it, the whole string is checked.
     */
    public static boolean isValidNumber(String s, boolean checkDialingCode) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        if (checkDialingCode && !hasDialingCode(s)) {
            return false;
        }
        if (checkDialingCode) {
            s = stripDialingCode(s).trim();
        }
        return !TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.replaceAll("[^0-9]", "")) &&
                !s.equals("0");
    }

    /**
     * In test mode only first name and surname are required; otherwise salutation, names and
     * mobile phone must all be non-blank, and the literal salutation "null" is rejected.
     */
    public static boolean hasProfileData(VwProfile profile) {
        if (profile == null) {
            return false;
        }

        String salutation = profile.getSalutation();
        return AvaCarApp.isTestMode() ?
                !StringUtils.isBlank(profile.getFirstName())
                        && !StringUtils.isBlank(profile.getSurname())
                :
                (!StringUtils.isBlank(salutation) && !salutation.equals("null")
                        && !StringUtils.isBlank(profile.getFirstName())
                        && !StringUtils.isBlank(profile.getSurname())
                        && !StringUtils.isBlank(profile.getMobilePhone()));
    }

    /**
     * Strip {@code s} of its dialing code.
     */
    public static String stripDialingCode(String s) {
        // Input that starts with neither + nor 00 is returned unchanged, and input with no
        // matching code comes back with its leading 00 turned into +.
        if (!TextUtils.isEmpty(s) && (s.startsWith("+") || s.startsWith("00"))) {
            if (s.startsWith("00")) {
                s = s.replaceFirst("00", "+");
            }
            for (CountryCodes.CountryEntry en : CountryCodes.getDialingCodeEntries()) {
                if (s.startsWith(en.getDialingCode())) {
                    // The remainder is trimmed, e.g. "0049 170 123" becomes "+49 170 123" and then
                    // "170 123".
                    s = s.replace(en.getDialingCode(), "").trim();
                    break;
                }
            }
        }
        return s;
    }
}

/*
 * Lists the legal documents the app shows, each tied to an asset folder, a file prefix, a settings
 * key, an analytics screen name, a legacy version number and a title string. The documents are
 * copied from assets into internal storage under legalTexts/<path>. There, dated .htm files sit in
 * a directory per country, and the newest date found is taken as the latest version. Acceptance is
 * stored in settings as that date, and isUpdateAvailable compares the latest version with the
 * accepted one. createIntent and createLaunchAction open LawfulActivity on a file URL for the
 * latest version.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.avacar.ui.lawfull.LawfulActivity;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum LegalText {
    /**
     * Arguments follow the constructor's order: path, filePrefix, settingConstant,
     * analyticConstant, needJS, legacyVersion, titleResId.
     */
    TERMS_OF_USE("termsofuse", "TermsOfUse", "version_legals_terms_of_use", "TermsOfUseScreen", false, 2, R.string.vw_lawfull_nutzungsbedingungen),
    PRIVACY("datenschutzerklaerung", "PrivacyStatement", "version_legals_privacy_statement", "DataPrivacyScreen", false, 5, R.string.vw_lawfull_datenschutzbedingung),
    IMPRINT("impressum", "Imprint", "", "ImprintScreen", false, 0, R.string.title_section_Impressum),
    COOKIE("cookieguideline", "CookieGuideline", "version_legals_cookie_guideline", "CookieGuidelineScreen", false, 3, R.string.vw_lawfull_cookie_guideline),
    THIRD_PARTY_LICENCE("licencethirdparty", "ThirdPartyLicence", "version_thirdparty_licence", "LicenceAgreementScreen", true, 1, R.string.vw_lawfull_license_agreements),
    SERVICES("services", "Services", "version_services", "ServicesScreen", false, 0, -1);
    
    private static final String TAG = "LegalTextEnum";
    private String analyticConstant;
    private String filePrefix;
    /**
     * Compared with the integer setting stored under settingConstant; when they match and no new
     * date has been saved, acceptance falls back to a fixed date.
     */
    private int legacyVersion;
    private boolean needJS;
    private String path;
    private String settingConstant;
    private int titleResId;

    private LegalText(String path, String filePrefix, String settingConstant, String analyticConstant, boolean needJS, int legacyVersion, int titleResId) {
        this.path = path;
        this.filePrefix = filePrefix;
        this.settingConstant = settingConstant;
        this.analyticConstant = analyticConstant;
        this.needJS = needJS;
        this.legacyVersion = legacyVersion;
        this.titleResId = titleResId;
    }

    private String getLegalDirPath() {
        return AvaCarApp.getInstance().getApplicationContext().getFilesDir().getPath() + "/legalTexts/" + this.path;
    }

    /**
     * Country ISO code, a dash, then the language code; for example, country "CZ" with language
     * "cs" gives "CZ-cs".
     */
    private String getVersionedName(String languageCode) {
        return AvaCarApp.getChosenCountry().getIsoCode() + "-" + languageCode;
    }

    private Date[] getAvailableVersionDates() {
        String countryCode = AvaCarApp.getChosenCountry().getIsoCode();
        String[] list = new File(getLegalDirPath() + "/" + countryCode + "/").list();
        HashSet<Date> hashSet = new HashSet();
        // A missing country directory makes list() return null, so there are no versions.
        if (list == null) {
            return new Date[0];
        }
        for (String fileName : list) {
            // Only the first yyyy-MM-dd run in each name counts. The set collapses files that
            // share a date, such as several languages of one version.
            Matcher matcher = Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(fileName);
            if (matcher.find()) {
                try {
                    hashSet.add(DateUtils.parseIsoDate(matcher.group()));
                } catch (ParseException e) {
                    AppLogger.e(TAG, "Date was not parsable from country directory list", e);
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(hashSet);
        // Sorted newest first; file names that do not parse are logged and skipped.
        Collections.sort(arrayList, Collections.reverseOrder());
        return (Date[]) arrayList.toArray(new Date[hashSet.size()]);
    }

    private String getEnglishPrefixedFileName() {
        return getVersionedName(Language.English.getLanguageCode());
    }

    private String getFilePath(String dateString) {
        String filePath;
        String countryCode = AvaCarApp.getChosenCountry().getIsoCode();
        // The licence file is neither per country nor dated, so dateString is ignored and the file
        // is named with the English code directly under the legal directory.
        if (equals(THIRD_PARTY_LICENCE)) {
            filePath = getLegalDirPath() + "/" + this.filePrefix + "-" + Language.English.getLanguageCode() + ".htm";
        } else {
            // For example, TERMS_OF_USE with country CZ, language cs and date 2020-01-31 gives
            // <legal dir>/CZ/CZ-cs-TermsOfUse-2020-01-31.htm. The English fallback path is not
            // checked for existence.
            String localizedPath = getLegalDirPath() + "/" + countryCode + "/" + getCountryDirName() + "-" + this.filePrefix + "-" + dateString + ".htm";
            // falls back to the English file when no localized one exists
            filePath = !fileExists(localizedPath) ? getLegalDirPath() + "/" + countryCode + "/" + getEnglishPrefixedFileName() + "-" + this.filePrefix + "-" + dateString + ".htm" : localizedPath;
        }
        AppLogger.d(TAG, "Got filepath: " + filePath);
        return filePath;
    }

    private boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * The order of checks is the saved new date, then the legacy integer, then epoch 0. Epoch 0
     * makes any version found on disk count as newer.
     */
    private Date getAcceptedDate() {
        Date date = new Date(AppSettings.INSTANCE.getLong(getNewSettingKey(), 0L));
        if (date.getTime() != 0) {
            return date;
        }
        AppLogger.d(TAG, "Date was 0 time");
        // For example, SERVICES has legacyVersion 0, so an unset "version_services" reads as 0,
        // matches, and yields the fixed date.
        if (AppSettings.INSTANCE.getInt(this.settingConstant, 0) != this.legacyVersion) {
            AppLogger.d(TAG, "Legacy Version from Setting was not the current one");
            return new Date(0);
        }
        try {
            Date parseIsoDate = DateUtils.parseIsoDate("2018-09-18");
            AppLogger.d(TAG, "No legacy Version Default to 2018-09-18");
            return parseIsoDate;
        } catch (ParseException e) {
            AppLogger.d(TAG, "Error parsing 2018-09-18");
            return new Date(0);
        }
    }

    private Date getLatestVersion() {
        Date[] availableVersionDates = getAvailableVersionDates();
        // When no dates exist the method returns epoch 0, and that is never after any accepted
        // date, so no update is reported.
        if (availableVersionDates.length >= 1) {
            Date latest = null;
            for (Date versionDate : availableVersionDates) {
                if (latest == null || versionDate.after(latest)) {
                    latest = versionDate;
                }
            }
            return latest;
        }
        AppLogger.w(TAG, "getLatestVersion there were zero dates");
        return new Date(0);
    }

    private String getFileUrl(String dateString) {
        return "file:///" + getFilePath(dateString);
    }

    private String getCountryDirName() {
        return getVersionedName(AvaCarApp.getChosenLanguageCode());
    }

    /**
     * For example, accepted 2018-09-18 and a file dated 2020-01-31 gives true. After
     * saveAcceptedDate it stays false until a newer file appears.
     */
    public boolean isUpdateAvailable() {
        return getLatestVersion().after(getAcceptedDate());
    }

    /**
     * The version and path lookups read the internal copy, so this must have run before they can
     * find any files.
     */
    public boolean copyAssetsToInternal() {
        boolean copy = AssetCopier.copy(AvaCarApp.getInstance().getAssets(), this.path, getLegalDirPath(), true);
        AppLogger.d(TAG, "Copying Assets to internal dir and deleting was: " + (copy ? "successful" : "not successful"));
        return copy;
    }

    public String getNewSettingKey() {
        return this.settingConstant + "_new";
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, LawfulActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EnsightenPath", this.analyticConstant);
        intent.putExtra("URL_PARAMETER", getUrlParameter());
        // The extra is only added when needed, so receivers see it as absent rather than false.
        if (this.needJS) {
            intent.putExtra("NEED_JS", true);
        }
        return intent;
    }

    public StringUtils.ClickCallback createLaunchAction(final Context context, Boolean bool) {
        // The intent is built when the callback is made, so its URL reflects the latest version at
        // that moment, not at click time.
        final Intent createIntent = createIntent(context);
        createIntent.putExtra("HIDE_SCORE_BUTTON", true);
        createIntent.putExtra("CALLED_ONBOARDING", bool);
        return new StringUtils.ClickCallback() {
            public void onClick() {
                context.startActivity(createIntent);
            }
        };
    }

    public void saveAcceptedDate() {
        // This stores the newest date on disk. With no files it stores 0, which getAcceptedDate
        // treats as nothing saved.
        AppSettings.INSTANCE.setLong(getNewSettingKey(), getLatestVersion().getTime());
    }

    public int getTitleResId() {
        return this.titleResId;
    }

    public String getUrlParameter() {
        return getFileUrl(!equals(THIRD_PARTY_LICENCE) ? DateUtils.formatIsoDate(getLatestVersion()) : "");
    }

}

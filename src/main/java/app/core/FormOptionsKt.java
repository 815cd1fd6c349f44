/*
 * Builds the choice lists for form pickers as Replacement entries. Countries come from
 * CountryCodes, and salutation and academic title labels are looked up as string resources by key.
 * The salutation and title lists start with a blank entry, and every call returns a new mutable
 * ArrayList.
 */
package app.core;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.language.Language;

import java.util.ArrayList;
import java.util.List;

public class FormOptionsKt {
    public static List<Replacement> getCountryOptions() {
        // Labels carry the dialing code, and no blank entry is added.
        return buildOptions(true, false, CountryCodes.getAll());
    }

    public static List<Replacement> getSalutationOptions() {
        ArrayList<Replacement> list = new ArrayList<>();
        list.add(new Replacement("", "", "", ""));
        // This entry has a fixed English label instead of a resource lookup, so it is added only
        // when English is the chosen language.
        if (AvaCarApp.getChosenLanguage() == Language.English) {
            list.add(new Replacement("SALUTATION:MS", "", "Ms.", "MS"));
        }
        list.add(buildOption("MR", "SALUTATION:"));
        list.add(buildOption("MRS", "SALUTATION:"));
        list.add(buildOption("COMPANY", "SALUTATION:"));
        return list;
    }

    public static List<Replacement> getAcademicTitleOptions() {
        ArrayList<Replacement> list = new ArrayList<>();
        list.add(new Replacement("", "", "", ""));
        Replacement doctorOption = buildOption("DR", "ACADEMIC_TITLE_SIMPLIFIED:");
        Replacement professorOption = buildOption("PROF", "ACADEMIC_TITLE_SIMPLIFIED:");
        Replacement professorDoctorOption = buildOption("PROF_DR", "ACADEMIC_TITLE_SIMPLIFIED:");
        list.add(doctorOption);
        list.add(professorOption);
        list.add(professorDoctorOption);
        return list;
    }

    private static List<Replacement> buildOptions(boolean withCode, boolean withEmptyOption, List<CountryCodes.CountryEntry> countries) {
        List<Replacement> mutableList = new ArrayList<>();
        for (CountryCodes.CountryEntry countryEntry : countries) {
            String code = countryEntry.getDialingCode();
            String value = countryEntry.getCountryCode();
            // For a country named N with dialing code D, the label is "N (D)" when withCode is
            // set, and just N otherwise.
            String name = withCode ? countryEntry.getName() + " (" + code + ")" : countryEntry.getName();
            mutableList.add(new Replacement(value, code, name, "", countryEntry.getFlagResId()));
        }
        if (withEmptyOption) {
            // Inserted at index 0 after the loop so the placeholder heads the list;
            // getCountryOptions passes false, so its list has no placeholder.
            mutableList.add(0, new Replacement("", "", AvaCarApp.getInstance().getString(R.string.no_country), "", R.drawable.flag_placeholder));
        }
        return mutableList;
    }

    private static Replacement buildOption(String key, String prefix) {
        // The stored value is prefix plus key, such as "SALUTATION:MR", and the label is the
        // string resource resolved from the bare key.
        return new Replacement(prefix + key, "", ResourceResolver.INSTANCE.resolveStringResource(key, AvaCarApp.getInstance()), key);
    }
}

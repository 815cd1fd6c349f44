/*
 * Presents the available languages as a sorted, searchable list and switches the app language
 * after the user confirms a choice. Locale setup runs in onCreate before the layout is inflated,
 * so the screen's own strings already use the stored language. The search field filters the
 * adapter while it has focus and restores the full list when focus leaves. A confirmed choice
 * updates the Resources of both the activity and the application, refetches legal texts in the
 * background, returns RESULT_OK and closes the screen.
 */
package de.daldazo.avacar.ui.language;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.evnodex.wecommercesdk.TermsType;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.views.VWTypeFaceEditText;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.core.ConfirmDialog;
import app.core.DateUtils;
import app.core.LocaleContexts;
import app.core.AppLogger;
import app.core.WeCommerceUtil;

/**
 * selectedLanguage tracks the current choice: the adapter uses it to colour the active row, and
 * the click listener ignores clicks on it.
 */
public class LanguageActivity extends BaseVehicleActivity {
    private VWTypeFaceEditText chosenLanguageView;
    private ListView languageListView;
    private Language selectedLanguage;
    private LanguageAdapter adapter;
    private final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An empty or null code means no language has been stored yet, so one is derived from the
        // device locale, stored and applied, and the activity is recreated so it is built with it.
        String language = AvaCarApp.getChosenLanguage().getLanguageCode();
        if (language == null || language.isEmpty()) {
            Language availibleLanguage = Language.fromLocaleCode(Locale.getDefault().getLanguage());
            AvaCarApp.setChosenLanguage(availibleLanguage);
            applyLanguage(availibleLanguage);
            this.recreate();
        }
        try {
            // Runs before super.onCreate and setContentView, so views inflated below pick up the
            // stored locale; any exception here is ignored and the screen is still built.
            applyLanguage(AvaCarApp.getChosenLanguage());
        } catch (Exception ex) {
            //Simply ignore ex here
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        this.languageListView = (ListView) this.findViewById(R.id.languageChooseLanguageListView);
        this.chosenLanguageView = this.findViewById(R.id.languageChosenLanguage);
        Toolbar mToolbar = ((LinearLayout) this.findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
        this.setSupportActionBar(mToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter keeps a reference to the list it is given and sorts it in place, so the rows
        // appear in collated name order from the start.
        this.adapter = new LanguageAdapter(Language.getAvailableLanguages());
        this.languageListView.setAdapter(this.adapter);
        this.languageListView.setDivider(null);
        this.languageListView.setOnItemClickListener(this.itemClickListener);

        this.selectedLanguage = AvaCarApp.getChosenLanguage();
        if (this.selectedLanguage != null) {
            // getName() returns a string resource id, so the name is resolved in the locale that
            // was just applied; if no language is stored, English's name is shown.
            this.chosenLanguageView.setText(this.getResources().getString(this.selectedLanguage.getName()));
        } else {
            this.chosenLanguageView.setText(this.getResources().getString(Language.English.getName()));
        }

        // Gaining focus empties the field so the user can type a search; losing focus restores the
        // stored language's name and refills the adapter with every available language.
        this.chosenLanguageView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                this.chosenLanguageView.setText("");
            } else {
                Language language1 = AvaCarApp.getChosenLanguage();
                this.chosenLanguageView.setText(language1.getName());
                this.adapter.replaceItems(Language.getAvailableLanguages());
            }
        });

        this.chosenLanguageView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The focus check keeps the list from being filtered when the code itself calls
                // setText, for example when focus is lost or after a confirmed choice, because
                // those calls also trigger this callback.
                if (LanguageActivity.this.chosenLanguageView.hasFocus()) {
                    LanguageActivity.this.adapter.clear();
                    String chosenLanguageText = LanguageActivity.this.chosenLanguageView.getText().toString().trim();
                    List<Language> languageSelection = new ArrayList<Language>();
                    for (Language item : Language.getAvailableLanguages()) {
                        Locale locale = Locale.forLanguageTag(item.getIso639_1Code());
                        // An item matches if the typed text, ignoring case, appears in its
                        // language code or its translated name.
                        boolean stringFound = item.getLanguageCode().toLowerCase().contains(chosenLanguageText.toLowerCase())
                                || LanguageActivity.this.getString(item.getName()).toLowerCase().contains(chosenLanguageText.toLowerCase());
                        // Otherwise the item's language name is looked up as written in each
                        // available language's locale, stopping at the first match. For example,
                        // typing "ger" finds German through its English display name "German",
                        // provided English is one of the available languages.
                        for (Language compareItem : Language.getAvailableLanguages()) {
                            if (stringFound) {
                                break;
                            }
                            Locale compareLocale = Locale.forLanguageTag(compareItem.getIso639_1Code());
                            stringFound = locale.getDisplayLanguage(compareLocale).toLowerCase().contains(chosenLanguageText.toLowerCase());
                        }
                        if (stringFound) {
                            languageSelection.add(item);
                        }
                    }
                    // The matches are sorted and replace the adapter's contents; empty search text
                    // matches every item, because every string contains "".
                    LanguageActivity.this.adapter.replaceItems(languageSelection);
                }
            }
        });
        this.setupUI(this.findViewById(R.id.activityRoot));
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay on screen when the activity is left with the
        // search field still focused.
        this.hideKeyboard();
    }

    /**
     * The order matters: the choice is stored and services are reinitialised first, then both the
     * activity's and the application's Resources get the new Configuration so getString returns
     * the new language in either context, and finally the cached date formatters are reset so
     * dates use the new locale.
     */
    private void applyLanguage(Language language) {
        AvaCarApp.setChosenLanguage(language);
        AvaCarApp.getInstance().initServices();
        AppLogger.log("Language: ", language.getLanguageCode());
        Configuration configuration = LocaleContexts.instance.createConfiguration(language);
        this.context.getResources().updateConfiguration(configuration, null);
        AvaCarApp.getInstance().getResources().updateConfiguration(configuration, null);
        DateUtils.resetFormatters();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            final Language language = (Language) LanguageActivity.this.adapter.getItem(pos);
            // Clicking the language that is already selected does nothing, and the comparison
            // ignores case.
            if (language.getLanguageCode().equalsIgnoreCase(LanguageActivity.this.selectedLanguage.getLanguageCode()))
                return;
            String message = String.format(LanguageActivity.this.getString(R.string.language_change_question), LanguageActivity.this.getString(language.getName()));
            new ConfirmDialog(LanguageActivity.this.context).setTitle(LanguageActivity.this.getString(R.string.language_change_question_title)).setMessage(message).setPositiveButton(LanguageActivity.this.getString(R.string.yes), (dialog, which) -> {
                String title = LanguageActivity.this.getString(R.string.my_volkswagen);
                // After the user confirms, the new language is applied and recorded as selected,
                // so the row colours and later clicks compare against it.
                LanguageActivity.this.applyLanguage(language);

                LanguageActivity.this.selectedLanguage = language;
                AvaCarApp.setChosenLanguage(language);

                // Legal texts are downloaded on a background thread, and only when both WeCommerce
                // flags are set; the stored data security version is reset first so the texts are
                // fetched again in the new language.
                new Thread(() -> {
                    // (re)download legal texts in the requested language
                    if (WeCommerceUtil.isWxpFeatureEnabled() && WeCommerceUtil.isWxpEnabled()) {
                        WeCommerceManager.getInstance().resetDataSecurityVersion();
                        WeCommerceUtil.downloadLegalTexts((TermsType) null);
                    }
                }).start();

                // update all visible elements
                LanguageActivity.this.chosenLanguageView.setText(LanguageActivity.this.getString(language.getName()));
                // finish() does not end this callback, so the lines that follow still clear focus,
                // hide the keyboard and rebuild the list before the activity closes.
                LanguageActivity.this.setResult(RESULT_OK, getIntent());
                LanguageActivity.this.finish();
                LanguageActivity.this.chosenLanguageView.clearFocus();
                LanguageActivity.this.hideKeyboard();
                LanguageActivity.this.adapter.clear();
                LanguageActivity.this.adapter.replaceItems(Language.getAvailableLanguages());
                LanguageActivity.this.languageListView.invalidateViews();
            }).setNegativeButton(LanguageActivity.this.getString(R.string.no), (dialog, which) -> {
                    }).show();
        }
    };

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Walks the view tree recursively. Every view that is not an EditText hides the keyboard when
     * touched; the listener returns false, so the touch is still handled as usual.
     */
    public void setupUI(View view) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                LanguageActivity.this.hideKeyboard();
                return false;
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                this.setupUI(innerView);
            }
        }
    }

    /**
     * Holds the language list it was given, not a copy. clear and replaceItems change that list
     * and then call notifyDataSetChanged.
     */
    private class LanguageAdapter extends BaseAdapter {

        private List<Language> languages = new ArrayList<>();

        public LanguageAdapter(List<Language> languageItems) {
            this.languages = languageItems;
            Collections.sort(this.languages, this.comparator);
        }

        public void clear() {
            this.languages.clear();
            this.notifyDataSetChanged();
        }

        /**
         * The incoming list is sorted before the held list is cleared and refilled with its items.
         */
        public void replaceItems(List<Language> languageItems) {
            Collections.sort(languageItems, this.comparator);
            this.languages.clear();
            this.languages.addAll(languageItems);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.languages.size();
        }

        @Override
        public Object getItem(int pos) {
            return this.languages.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // The position doubles as the row id, because items have no stable id of their own.
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Language item = (Language) this.getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(LanguageActivity.this.context).inflate(R.layout.simple_list_entry, parent, false);
            }

            ((TextView) convertView.findViewById(R.id.simpleListEntryTextView)).setText(LanguageActivity.this.getResources().getString(item.getName()));
            // Colour pairs are chosen by build type; the text of the selected language's row gets
            // the first colour and all other rows get the second.
            int selectedBackgroundColor = AvaCarApp.isLegacyBuild() ? R.color.grey_300 : R.color.vwGreyDark;
            int defaultBackgroundColor = AvaCarApp.isLegacyBuild() ? R.color.blue_600 : R.color.vwTextDarkGrey;

            if (item.getLanguageCode().equalsIgnoreCase(LanguageActivity.this.selectedLanguage.getLanguageCode())) {
                ((TextView) convertView.findViewById(R.id.simpleListEntryTextView)).setTextColor(LanguageActivity.this.getResources().getColor(selectedBackgroundColor));
            } else {
                ((TextView) convertView.findViewById(R.id.simpleListEntryTextView)).setTextColor(LanguageActivity.this.getResources().getColor(defaultBackgroundColor));
            }
            return convertView;
        }

        /**
         * A PRIMARY-strength collator for the default locale ignores case and accents, so names
         * such as "Español" and "espanol" sort as equal; names are compared as translated strings,
         * not as codes.
         */
        private Comparator<Language> comparator = (first, second) -> {
            Collator collator = Collator.getInstance(Locale.getDefault());
            collator.setStrength(Collator.PRIMARY);
            return collator.compare(LanguageActivity.this.getString(first.getName()), LanguageActivity.this.getString(second.getName()));
        };
    }
}

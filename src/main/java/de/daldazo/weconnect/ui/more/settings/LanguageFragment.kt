/*
 * Shows a searchable list of the app's languages and switches the app language once the user
 * confirms. onViewCreated wires the list adapter, a text field whose focus and text changes filter
 * that adapter, and touch listeners that hide the keyboard. Tapping a row other than
 * currentLanguage opens a confirmation dialog. On yes, applyLanguage stores the choice and updates
 * the resource configurations, TermsRefreshRunnable runs on a new thread, the list is reset and
 * navigation goes up. currentLanguage is read by the row colouring and by the click listener, and
 * is replaced only after a confirmed change.
 */
package de.daldazo.weconnect.ui.more.settings

import app.core.FeatureToggle
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.core.DateUtils
import app.core.ConfirmDialog
import app.core.LeadStatusViewModel
import app.core.LocaleContexts
import app.core.AppLogger
import app.core.NavigationHelper
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.ui.language.Language
import de.daldazo.avacar.ui.views.VWListView
import de.daldazo.avacar.ui.views.VWTypeFaceEditText
import de.daldazo.avacar.ui.views.VWTypeFaceTextView
import java.text.Collator
import java.util.Collections
import java.util.Locale

/**
 * Fragment for changing the language.
 */
class LanguageFragment : AnalyticsBaseFragment(R.layout.fragment_language) {

    /**
     * Loaded from AvaCarApp in onViewCreated; the text field and the row colouring fall back to
     * English when it is null.
     */
    private var currentLanguage: Language? = null
    /**
     * Assigned in onViewCreated; the focus, text and click listeners all use it, so none of them
     * may fire before that.
     */
    private lateinit var languageAdapter: LanguageListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.clipToOutline = true

        val availableLanguages = Language.getAvailableLanguages()

        val languageListView = requireView().findViewById<VWListView>(ViewIds.languageChooseLanguageListView)
        languageAdapter = LanguageListAdapter(availableLanguages)
        languageListView.adapter = languageAdapter
        languageListView.divider = null
        // languageListener is a property built when the fragment is constructed, so it already
        // exists here; it reads languageAdapter only when a row is clicked.
        languageListView.onItemClickListener = languageListener

        currentLanguage = AvaCarApp.getChosenLanguage()
        val chosenLanguageEditText =
            requireView().findViewById<VWTypeFaceEditText>(ViewIds.languageChosenLanguage)
        chosenLanguageEditText.setText(
            resources.getString(
                (
                    currentLanguage
                        ?: Language.English
                ).getName()
            )
        )
        // Gaining focus clears the field; that triggers afterTextChanged while focused with an
        // empty filter, and since every string contains "", the full list is shown. Losing focus
        // restores the chosen name and the full list; that setText does not filter because the
        // field is no longer focused.
        chosenLanguageEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<VWTypeFaceEditText>(ViewIds.languageChosenLanguage).setText(
                    ""
                )
            } else {
                val currentLanguage = AvaCarApp.getChosenLanguage()
                requireView()
                    .findViewById<VWTypeFaceEditText>(ViewIds.languageChosenLanguage)
                    .setText(currentLanguage.getName())
                languageAdapter.setLanguages(Language.getAvailableLanguages())
            }
        }

        chosenLanguageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val userInput: EditText =
                    requireView()
                        .findViewById<VWTypeFaceEditText>(ViewIds.languageChosenLanguage)
                // Only typing while focused filters; programmatic setText calls on an unfocused
                // field leave the list alone.
                if (userInput.hasFocus()) {
                    languageAdapter.clear()
                    val validatedLanguages: MutableList<Language> = ArrayList()
                    // Chars up to space are trimmed and the text is lowercased in the default
                    // locale, e.g. "  De " becomes "de".
                    val filteredText = requireView()
                        .findViewById<VWTypeFaceEditText>(ViewIds.languageChosenLanguage)
                        .text!!
                        .toString()
                        .trim { it <= ' ' }
                        .lowercase(Locale.getDefault())
                    // Match by language code, localized name or the name in any other supported language
                    for (language in Language.getAvailableLanguages()) {
                        // A language matches if the filter is in its code, in its name from the
                        // string resources, or in its display name rendered in any available
                        // language's locale. For example, with "de" and "fr" available, "allemand"
                        // matches the "de" entry through its French display name.
                        val languageLocale = Locale.forLanguageTag(
                            language.getIso639_1Code()
                        )
                        if (language.getLanguageCode().lowercase(Locale.getDefault()).contains(filteredText) ||
                            getString(language.getName())
                                .lowercase(Locale.getDefault())
                                .contains(filteredText) ||
                            Language
                                .getAvailableLanguages()
                                .stream()
                                .anyMatch { code: Language ->
                                    languageLocale
                                        .getDisplayLanguage(
                                            Locale.forLanguageTag(code.iso639_1Code)
                                        )
                                        .lowercase(Locale.getDefault())
                                        .contains(filteredText)
                                }
                        ) {
                            validatedLanguages.add(language)
                        }
                    }
                    // validatedLanguages is a new list, so handing it to setLanguages is allowed;
                    // setLanguages sorts it before showing it.
                    languageAdapter.setLanguages(validatedLanguages)
                }
            }
        })

        // Setup keyboard hidden
        val activityRootView = requireView().findViewById<LinearLayout>(ViewIds.activityRoot)
        setupTouchToHideKeyboard(activityRootView)
    }

    /**
     * Uses the window token of the activity's focused view; does nothing if the fragment is
     * detached or nothing has focus.
     */
    private fun hideKeyboard() {
        val activity = activity
        if (activity != null) {
            val view = activity.currentFocus
            if (view != null) {
                val inputManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * Stores the choice and re-inits services first, then updates both the activity and the
     * application resources so that later getString calls resolve in the new language, and finally
     * resets the cached date formatters.
     */
    private fun applyLanguage(chosenLanguage: Language) {
        AvaCarApp.setChosenLanguage(chosenLanguage)
        AvaCarApp.getInstance().initServices()
        AppLogger.debug("Language: ", chosenLanguage.getLanguageCode())
        val config: Configuration = LocaleContexts.instance.createConfiguration(chosenLanguage)
        requireActivity().resources.updateConfiguration(config, null)
        AvaCarApp.getInstance().resources.updateConfiguration(config, null)
        DateUtils.resetFormatters()
    }

    /**
     * Recurses through the view tree; the listener returns false, so touches still reach the
     * views. EditTexts are skipped so tapping the search field keeps the keyboard open.
     * setOnTouchListener replaces any listener already set on each view.
     */
    fun setupTouchToHideKeyboard(view: View) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideKeyboard()
                false
            }
        }

        // If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupTouchToHideKeyboard(innerView)
            }
        }
    }

    /**
     * Keeps the soft keyboard from staying open after the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    /**
     * Inner class so it can use the fragment's getString, resources and currentLanguage.
     */
    private inner class LanguageListAdapter(initLanguages: MutableList<Language>) : BaseAdapter() {
        private var languages: MutableList<Language> = initLanguages

        /**
         * PRIMARY strength ignores case and accents, so rows sort by their localized names; a new
         * collator is built for each comparison.
         */
        private val languageComparator = { o1: Language, o2: Language ->
            val collator = Collator.getInstance(Locale.getDefault())
            collator.strength = Collator.PRIMARY
            collator.compare(getString(o1.getName()), getString(o2.getName()))
        }

        fun clear() {
            languages.clear()
            notifyDataSetChanged()
        }

        /**
         * newLanguages is sorted in place, then copied into languages after languages is cleared,
         * so passing the adapter's own list would leave it empty.
         */
        fun setLanguages(newLanguages: MutableList<Language>) {
            Collections.sort(newLanguages, languageComparator)
            languages.clear()
            languages.addAll(newLanguages)
            notifyDataSetChanged()
        }

        /**
         * Sorts the caller's list in place; the adapter keeps that same list object as its backing
         * list.
         */
        init {
            Collections.sort(languages, languageComparator)
        }

        override fun getCount(): Int {
            return languages.size
        }

        override fun getItem(position: Int): Any {
            return languages[position]
        }

        /**
         * Ids are positions, so they change whenever the list is filtered.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView when given. The current language's row is drawn in the light grey
         * colour and every other row in the dark one; which colour resources are used depends on
         * the REDESIGN toggle.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val language = getItem(position) as Language
            val view = if (convertView != null) {
                convertView
            } else {
                val inflater =
                    LayoutInflater.from(requireActivity())
                inflater.inflate(R.layout.simple_list_entry, parent, false)
            }

            val simpleListEntryTextView =
                view.findViewById<TextView>(R.id.simpleListEntryTextView)
            simpleListEntryTextView.text = resources.getString(language.getName())

            val lightGreyTextColor: Int
            val darkTextColor: Int

            if (FeatureToggle.REDESIGN.isEnabled) {
                lightGreyTextColor = R.color.grey_300
                darkTextColor = R.color.blue_600
            } else {
                lightGreyTextColor = R.color.vwGreyDark
                darkTextColor = R.color.vwTextDarkGrey
            }

            // Compares codes ignoring case, with English standing in when currentLanguage is null.
            if (language.getLanguageCode().equals(
                    (currentLanguage ?: Language.English).getLanguageCode(),
                    ignoreCase = true
                )
            ) {
                view.findViewById<VWTypeFaceTextView>(ViewIds.simpleListEntryTextView)
                    .setTextColor(resources.getColor(lightGreyTextColor))
            } else {
                view.findViewById<VWTypeFaceTextView>(ViewIds.simpleListEntryTextView)
                    .setTextColor(resources.getColor(darkTextColor))
            }

            val separator = view.findViewById<View>(R.id.separator)
            // Set on every bind because recycled rows keep their old visibility; with 5 rows, only
            // position 4 hides its separator.
            if (position == count - 1) {
                separator.setVisibility(View.INVISIBLE)
            } else {
                separator.setVisibility(View.VISIBLE)
            }

            return view
        }
    }

    private val languageListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        val adapter = languageAdapter
        // Tapping the language already in use returns without showing a dialog.
        val selectedLanguage = adapter.getItem(position) as Language
        if (selectedLanguage.getLanguageCode().equals(
                currentLanguage!!.getLanguageCode(),
                ignoreCase = true
            )
        ) {
            return@OnItemClickListener
        }

        // The question template receives the selected language's name through String.format.
        val message = String.format(
            getString(R.string.language_change_question),
            getString(selectedLanguage.getName())
        )

        ConfirmDialog(requireActivity())
            .setTitle(getString(R.string.language_change_question_title))
            .setMessage(message)
            .setPositiveButton(
                getString(R.string.yes),
                DialogInterface.OnClickListener { _, _ ->
                    applyLanguage(selectedLanguage)

                    // Set after applyLanguage so the list colouring and later clicks compare
                    // against the new language.
                    currentLanguage = selectedLanguage

                    // The logout and the legal-text download run off the UI thread.
                    Thread(TermsRefreshRunnable).start()

                    val languageChosenLanguage =
                        requireView().findViewById<VWTypeFaceEditText>(ViewIds.languageChosenLanguage)
                    // The field may still have focus here, so this setText can filter the list;
                    // clearFocus then restores the list, and the explicit reset below rebuilds it
                    // either way.
                    languageChosenLanguage.setText(getString(selectedLanguage.getName()))
                    languageChosenLanguage.clearFocus()
                    hideKeyboard()

                    languageAdapter.clear()
                    languageAdapter.setLanguages(Language.getAvailableLanguages())

                    (
                        requireView()
                            .findViewById<VWListView>(
                                ViewIds.languageChooseLanguageListView
                            )
                        )
                        .invalidateViews()

                    // Leaves the language screen once the change is applied.
                    NavigationHelper
                        .findNavController(requireView().findViewById<LinearLayout>(ViewIds.activityRoot))
                        .navigateUp()

                    // The view model is scoped to the activity, so other fragments in the same
                    // activity can observe the new language name.
                    ViewModelProviders
                        .of(requireActivity())
                        .get(LeadStatusViewModel::class.java)
                        .message
                        .setValue(getString(selectedLanguage.getName()))
                }
            )
            .setNegativeButton(getString(R.string.no), NoOpClickListener)
            .show()
    }
}

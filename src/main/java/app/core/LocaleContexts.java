package app.core;

import android.content.Context;
import android.content.res.Configuration;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.language.Language;

import java.util.Locale;

/**
 * Builds the configuration and the context that show the app in a chosen language.
 */
public final class LocaleContexts {

    public static final LocaleContexts instance = new LocaleContexts();

    /** Gives a context whose resources are in a given language. */
    public static final Resolver resolver = (context, language) ->
            context.createConfigurationContext(instance.createConfiguration(language));

    public interface Resolver {
        Context resolve(Context context, Language language);
    }

    private LocaleContexts() {
    }

    /**
     * The language's locale (its tag, e.g. "de-DE") on top of the app's current
     * configuration; it also becomes the default locale.
     */
    public Configuration createConfiguration(Language language) {
        Locale locale = Locale.forLanguageTag(language.getLanguageTag());
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(AvaCarApp.getInstance().getResources().getConfiguration());
        configuration.setLocale(locale);
        return configuration;
    }
}

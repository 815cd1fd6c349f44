package app.core;

import de.daldazo.avacar.AvaCarApp;

import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This class provides methods to retrieving a default currency
 */
public class CurrencyUtil {

    /**
     * Maps each currency to one locale that uses it, so its symbol is written the way that locale
     * writes it.
     */
    private static SortedMap<Currency,Locale> currencyLocales;

    static {
        // Currency is not Comparable, so the tree orders entries by ISO currency code.
        currencyLocales = new TreeMap<>(new Comparator<Currency>() {
            @Override
            public int compare(Currency c1, Currency c2) {
                return c1.getCurrencyCode().compareTo(c2.getCurrencyCode());
            }
        });

        for (Locale locals : Locale.getAvailableLocales()) {
            try {
                // Locales for which no currency resolves throw here and are skipped. A later
                // locale with the same currency replaces the earlier one.
                Currency currency = Currency.getInstance(locals);
                currencyLocales.put(currency, locals);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Retrieves a currency symbol
     * @return String value of the currency symbol
     */
    public static String getCurrencySymbol() {
        final String cc = getDefaultCurrency().getCurrencyCode();

        Currency currency = Currency.getInstance(cc);
        return currency.getSymbol(currencyLocales.get(currency));
    }

    /**
     * Maps a country profile from the app to a valid currency
     * @return Currency value for the currency
     */
    public static Currency getDefaultCurrency() {
        Currency currency;
        try {
            currency = Currency.getInstance(new Locale(AvaCarApp.getChosenLanguage().getIso639_1Code(),
                    AvaCarApp.getChosenCountry().getIsoCode()));
        } catch (Exception e) {
            // Fall back to the German currency if the chosen profile yields none
            currency = Currency.getInstance(Locale.GERMANY);
        }
        return currency;
    }

}

package app.core;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets a field hold a decimal number with at most the given digits before and after its
 * separator ("." or ","); an input that would break that is refused.
 */
public class DecimalInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalInputFilter(int digitsBefore, int digitsAfter) {
        this.pattern = Pattern.compile("\\d{0," + digitsBefore + "}([.,]\\d{0," + digitsAfter + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return pattern.matcher(result).matches() ? null : "";
    }
}

/*
 * Shares two input filters for numeric text fields: a 10-character length limit and a filter that
 * keeps only digits and at most one decimal separator, where '.' and ',' both count as separators.
 * The decimal filter first checks the existing text for a separator. It then either deletes
 * rejected characters from a SpannableStringBuilder source in place, or builds a filtered copy for
 * any other source.
 */
package app.core;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class DecimalInputFilters {
    public static final InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(10);
    public static final InputFilter decimalFilter = new InputFilter() {
        // from InputFilter
        @Override
        public CharSequence filter(
            CharSequence source,
            int sourceStart,
            int sourceEnd,
            Spanned dest,
            int destStart,
            int destEnd
        ) {
            // Scans the whole of dest, including the destStart..destEnd range being replaced, so
            // any separator already present makes every incoming separator rejected.
            boolean separatorInDst = containsSeparator(dest);
            if (source instanceof SpannableStringBuilder) {
                int separatorCount = 0;
                SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
                // walks backwards so deletions keep the lower indices valid; only the last separator is kept
                for (int i = sourceEnd - 1; i >= sourceStart; i--)
                {
                    char currentChar = source.charAt(i);
                    if (isSeparator(currentChar)) {
                        separatorCount++;
                    }
                    // Example with no separator in dest and source "1.2,3": walking back, ','
                    // gives count 1 and stays, '.' gives count 2 and is deleted, leaving "12,3".
                    if (!Character.isDigit(currentChar) && (!isSeparator(currentChar) || separatorInDst || separatorCount >= 2))
                    {
                        sourceAsSpannableBuilder.delete(i, i+1);
                    }
                }
                // The edited builder itself is returned as the replacement text.
                return source;
            } else {
                StringBuilder filteredStringBuilder = new StringBuilder();
                for (int i = sourceStart; i < sourceEnd; i++)
                {
                    char currentChar = source.charAt(i);

                    // This forward pass keeps the first separator, so "1.2,3" becomes "1.23";
                    // setting separatorInDst after the first one rejects the rest.
                    if (Character.isDigit(currentChar) || (isSeparator(currentChar) && !separatorInDst))
                    {
                        filteredStringBuilder.append(currentChar);
                        separatorInDst = separatorInDst || isSeparator(currentChar);
                    }
                }

                // An empty result means none of the typed characters are inserted.
                return  filteredStringBuilder.toString();
            }
        }

        private boolean isSeparator(char c) {
            return c == '.' || c == ',';
        }

        private boolean containsSeparator(Spanned spanned) {
            for (int i = 0; i < spanned.length(); i++) {
                if (isSeparator(spanned.charAt(i))) {
                    return true;
                }
            }
            return false;
        }
    };
}

/*
 * Types characters one at a time into an EditText that carries DecimalInputFilters' decimal and
 * length filters, and checks what text remains.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalInputFiltersTest {

    @Test
    public void typedAmountKeepsDigitsAndOneSeparator() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[] {DecimalInputFilters.decimalFilter, DecimalInputFilters.lengthFilter});
        // The 'x' and the second separator '.' are dropped, and the last '6' is dropped too, which
        // leaves "42,5012345" with seven digits after the comma.
        for (String typed : new String[] {"4", "2", "x", ",", "5", ".", "0", "1", "2", "3", "4", "5", "6"}) {
            amount.append(typed);
        }
        assertEquals("42,5012345", amount.getText().toString());
    }
}

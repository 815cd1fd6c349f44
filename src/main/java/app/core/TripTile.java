/*
 * Base for a tile that shows one value of a Trip, chosen by a TripValue kind. Subclasses supply
 * the view, receive the text through setValue and refresh in update. formatValue styles that text
 * on standard builds: the part before the first space gets the bold value font and size, and the
 * rest gets the regular unit font and size, with both sizes read from dimension resources.
 */
package app.core;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.trips.provalues.TripValue;

public abstract class TripTile {
    protected Activity activity;
    protected Trip trip;
    protected TripValue kind;

    public abstract View getView();

    public abstract void setValue(String value);

    public abstract void update();

    public TripTile(Activity activity, Trip trip, TripValue kind) {
        this.activity = activity;
        this.trip = trip;
        this.kind = kind;
    }

    public Trip getTrip() {
        return this.trip;
    }

    public TripValue getKind() {
        return this.kind;
    }

    CharSequence formatValue(String value) {
        // For "12.5 km" spaceIndex is 4, so "12.5" is styled as the value and " km", with its
        // leading space, as the unit.
        int spaceIndex = value.indexOf(" ");
        // KIND_OF_TRIP forces 0 even when the text has no space, so the value spans are empty and
        // the whole text takes the unit style.
        if (this.kind == TripValue.KIND_OF_TRIP) {
            spaceIndex = 0;
        }
        // Non-standard builds, and texts without a space, come back unchanged as a plain String.
        if (!AvaCarApp.isStandardBuild() || spaceIndex < 0) {
            return value;
        }
        TypefaceSpan value2Font = new TypefaceSpan(AvaCarApp.fontTextBold);
        AbsoluteSizeSpan value2FontSize = new AbsoluteSizeSpan((int) this.activity.getResources().getDimension(R.dimen.tile_text_size_value), false);
        TypefaceSpan unitFont = new TypefaceSpan(AvaCarApp.fontTextRegularAlt);
        AbsoluteSizeSpan unitFontSize = new AbsoluteSizeSpan((int) this.activity.getResources().getDimension(R.dimen.tile_text_size_unit), false);
        SpannableStringBuilder formattedValue = new SpannableStringBuilder(value);
        // Inclusive-exclusive: text inserted at a span's start joins it, text
        // at its end does not.
        formattedValue.setSpan(value2Font, 0, spaceIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        formattedValue.setSpan(value2FontSize, 0, spaceIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        formattedValue.setSpan(unitFont, spaceIndex, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        formattedValue.setSpan(unitFontSize, spaceIndex, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return formattedValue;
    }
}

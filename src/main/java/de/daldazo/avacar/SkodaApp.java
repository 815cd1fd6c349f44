/*
 * Overrides loadFonts to fill the inherited font fields from two bundled asset files, one bold and
 * one regular.
 */
package de.daldazo.avacar;

import android.graphics.Typeface;

public class SkodaApp extends AvaCarApp {
    /**
     * Loads the fonts for the app.
     */
    @Override
    protected void loadFonts() {
        fontTextBold = Typeface.createFromAsset(getAssets(), "fonts/SKODANext-Bold.ttf");
        fontTextBoldAlt = Typeface.createFromAsset(getAssets(), "fonts/SKODANext-Bold.ttf");

        fontTextRegularAlt = Typeface.createFromAsset(getAssets(), "fonts/SKODANext-Regular.ttf");
        fontTextRegular = Typeface.createFromAsset(getAssets(), "fonts/SKODANext-Regular.ttf");

        fontTextBoldThird = Typeface.createFromAsset(getAssets(), "fonts/SKODANext-Bold.ttf");
        // The italic field is loaded from the regular file, and each field gets a separate
        // Typeface instance.
        fontTextItalic = Typeface.createFromAsset(getAssets(), "fonts/SKODANext-Regular.ttf");
    }
}

package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.avacar.ui.views.MetricsImageSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static text helpers. Most methods read resources or fonts through the application instance, so
 * it must exist before they are called.
 */
public class StringUtils {
    /**
     * Anchored at both ends with no multiline flag, so it matches only when the whole input is an
     * optional bracketed or plus-prefixed part followed by digits, spaces, dashes, underscores and
     * brackets.
     */
    public static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("^(\\(?\\+?[0-9]*\\)?)?[0-9_\\- \\(\\)]*$");
    /**
     * Keys are compiled as regular expressions, and each match becomes a blank line.
     */
    private static final Map<String, String> LINE_BREAK_REPLACEMENTS = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("<br />", "\n\n");
        }
    });

    /**
     * Keys are regular expressions with escaped brackets. A zero size here falls back to a fixed
     * pixel size in formatRichText.
     */
    private static final Map<String, DrawableSpec<Integer, Integer, Integer>> IMAGE_PLACEHOLDERS = Collections.unmodifiableMap(new HashMap<String, DrawableSpec<Integer, Integer, Integer>>() {
        {
            put("\\[%\\]", new DrawableSpec<>(R.drawable.mychallenges_birthday_beetleintext, 0, 0));
            put("\\[%we_park\\]", new DrawableSpec<>(R.drawable.wepark_logo_and_slogan, 33, 68));
            put("\\[%info]", new DrawableSpec<>(R.drawable.miniicons_info, 0, 0));
            put("\\[%y\\]", new DrawableSpec<>(R.drawable.insurance_miniicon_true, 0, 0));
            put("\\[%n\\]", new DrawableSpec<>(R.drawable.insurance_miniicon_false, 0, 0));
        }
    });

    /**
     * Suppliers make the typeface fields be read at format time, not when this class loads.
     */
    private static final Map<String, TypefaceProvider> FONT_PROVIDERS = Collections.unmodifiableMap(new HashMap<String, TypefaceProvider>() {
        {
            put("b", () -> AvaCarApp.fontTextBoldThird);
            put("i", () -> AvaCarApp.fontTextItalicAlt);
            put("hb", () -> AvaCarApp.fontHeadBold);
            put("hl", () -> AvaCarApp.fontHeadLight);
            put("hr", () -> AvaCarApp.fontHeadRegular);
        }
    });

    private static final Map<String, Integer> TEXT_STYLE_RES = Collections.unmodifiableMap(new HashMap<String, Integer>() {
        {
            put("vwh", R.style.HeaderText_Light_Widget);
            put("run", R.style.RunningText);
        }
    });

    /**
     * formatRichText only acts on the value BULLET_INDENTATION.
     */
    private static final Map<String, String> LIST_STYLES = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("li", "BULLET_INDENTATION");
        }
    });

    public static String stripHtml(String html) {
        return Html.fromHtml(html).toString();
    }

    /**
     * Returns the first web URL found, or "" when there is none.
     */
    public static String firstUrl(String input) {
        List<String> result = new ArrayList<>();
        final Matcher matcher = Patterns.WEB_URL.matcher(input);
        while (matcher.find()) {
            result.add(matcher.group());
        }
        return !result.isEmpty() ? result.get(0) : "";
    }

    /**
     * Gets translations for all languages that are available.
     *
     * @param resourceId The resource to be translated.
     * @return A translation for all languages that are available.
     */
    public static List<String> getTranslations(int resourceId) {
        // Languages whose translation is empty are left out. A missing resource throws
        // TranslationException instead of being skipped.
        Context context = AvaCarApp.getInstance();
        final List<String> translations = new ArrayList<>();
        for (Language lang : Language.getAvailableLanguages()) {
            String translation = getTranslation(resourceId, context, lang);
            if(hasText(translation)) {
                translations.add(translation);
            }
        }
        return translations;
    }

    /**
     * Input has the form key:value;key:value. Every segment must contain a colon, and a repeated
     * key keeps its last value.
     */
    private static Map<String, String> parseStyleAttributes(CharSequence input) {
        Map<String, String> attributes = new HashMap<>();
        String[] parsedInput = String.valueOf(input).split(";");
        for (String inputValue : parsedInput) {
            String[] splitInputValue = inputValue.split(":");
            attributes.put(splitInputValue[0], splitInputValue[1]);
        }
        return attributes;
    }

    /**
     * Sets the link color and high light color of TextViews.
     *
     * @param textView TextView to be modified.
     */
    public static void setLinkStyle(TextView textView) {
        textView.setLinkTextColor(AvaCarApp.getInstance().getResources().getColor(R.color.linkColor));
        // A transparent highlight removes the background flash on tapped links.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Replaces the URL spans of a text with spans that do not underline links.
     *
     * @param text text to modify.
     * @return Modified text.
     */
    public static Spanned replaceUrlSpans(CharSequence text) {
        // Works on a copy, so the caller's text keeps its original spans.
        final Spannable result = new SpannableString(text);
        for (URLSpan urlSpan : result.getSpans(0, result.length(), URLSpan.class)) {
            // Bounds are read before removeSpan, because a removed span no longer reports a start
            // or end.
            int spanStart = result.getSpanStart(urlSpan);
            int spanEnd = result.getSpanEnd(urlSpan);
            result.removeSpan(urlSpan);
            result.setSpan(new NoUnderlineUrlSpan(urlSpan.getURL()), spanStart, spanEnd, 0);
        }

        return result;
    }

    public static String formatNumber(int number) {
        // Uses US format symbols with a space as the grouping separator, so 1234567 becomes "1 234
        // 567".
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();

        symbols.setGroupingSeparator(' ');
        formatter.setDecimalFormatSymbols(symbols);
        return formatter.format(number);
    }

    /**
     * Null, empty, whitespace-only, a lone no-break space and "[empty]" all count as blank.
     */
    public static boolean isBlank(String text) {
        if (text == null) return true;
        String normalized = normalizeText(text);
        return normalized == null || normalized.isEmpty();
    }

    /**
     * Both 1 and -1 select one. Every other value, including 0, selects more.
     */
    public static int pluralize(int num, int one, int more) {
        if(Math.abs(num) == 1) {
            return one;
        } else {
            return more;
        }
    }

    /**
     * Formats tagged text for display.
     * Replaces br tags (<br />) with blank lines.
     * Replaces image placeholders such as [%info] with inline images.
     * Uses special styles for tags
     * Possible tags: <vwh>, <run>, <b>, <i>, <hb>, <hl>, <hr>, <li>
     * bold: <b>text<\/b>
     * italic: <i>text<\/i>
     * head bold: <hb>text<\/hb>
     * head light: <hl>text<\/hl>
     * head regular: <hr>text<\/hr>
     * bullet list item: <li>text<\/li>
     *
     *
     * @param html     text,
     * @param textSize text size from which the size of the styled tag text is derived.
     * @return SpannableStringBuilder.
     */

    public static SpannableStringBuilder formatRichText(CharSequence html, float textSize) {
        // Null yields an empty builder rather than an exception.
        if (html == null) {
            return new SpannableStringBuilder("");
        } else {
            SpannableStringBuilder spannableText = new SpannableStringBuilder(html);
            for (Map.Entry<String, String> entry : LINE_BREAK_REPLACEMENTS.entrySet()) {
                // Line breaks are replaced first. After that a tag pair split by a br no longer
                // matches, because "." does not cross the inserted newlines.
                final Pattern pattern = Pattern.compile(entry.getKey());
                Matcher matcher = pattern.matcher(spannableText);
                while (matcher.find()) {
                    spannableText.replace(matcher.start(), matcher.end(), entry.getValue());
                    // The matcher is rebuilt because the text changed. The scan ends because the
                    // replacement contains no br tag.
                    matcher = pattern.matcher(spannableText);
                }
            }
            for (Map.Entry<String, DrawableSpec<Integer, Integer, Integer>> entry : IMAGE_PLACEHOLDERS.entrySet()) {
                final AvaCarApp app = AvaCarApp.getInstance();
                final int drawableResId = entry.getValue().getDrawableRes();
                int drawableHeight = ImageDisplayUtils.dpToPx(app, entry.getValue().getHeight());
                int drawableWidth = ImageDisplayUtils.dpToPx(app, entry.getValue().getWidth());

                //If a size resolves to 0, a default size is used instead
                if (drawableHeight == 0 || drawableWidth == 0) {
                    // These values are pixels, since they skip the conversion above.
                    drawableHeight = 50;
                    drawableWidth = 50;
                }

                final Pattern imagePattern = Pattern.compile(entry.getKey());
                final Matcher imageMatcher = imagePattern.matcher(spannableText);
                // Not rebuilt here, because setSpan leaves the text unchanged. The placeholder
                // characters stay and the image is drawn over them.
                while (imageMatcher.find()) {
                    final int imagePlaceHolderStart = imageMatcher.start();
                    final int imagePlaceHolderEnd = imageMatcher.end();
                    // Fetched for each occurrence so that each span holds its own Drawable.
                    final Drawable drawable = AvaCarApp.getInstance().getResources().getDrawable(drawableResId);
                    drawable.setBounds(0, 0, drawableWidth, drawableHeight);

                    MetricsImageSpan span = new MetricsImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

                    spannableText.setSpan(span, imagePlaceHolderStart, imagePlaceHolderEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

          //Extract XML text styles from text
            int start;
            int end;
            for(Map.Entry<String, Integer> entry: TEXT_STYLE_RES.entrySet()) {
                if ((entry.getKey() != null) && (entry.getValue() != null)) {
                    final String textStyleStart = "<" + entry.getKey() + ">";
                    final String textStyleEnd = "<\\/" + entry.getKey() + ">";
                    // The lazy group lets several tags in one text match separately. An empty
                    // element such as <vwh></vwh> never matches.
                    final Pattern textStylePattern = Pattern.compile(textStyleStart + "(.+?)" +  textStyleEnd);
                    Matcher textStyleMatcher = textStylePattern.matcher(spannableText);
                    while (textStyleMatcher.find()) {
                        start = textStyleMatcher.start();
                        end = textStyleMatcher.end();
                        // Spans first cover the whole match, tags included. Removing the tag
                        // characters afterwards shrinks them to the inner text.
                        spannableText.setSpan(new TextAppearanceSpan(AvaCarApp.getInstance(), entry.getValue()), start, end,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The style's font family is applied separately, only when it names a font
                        // resource. A value of -1 means none.
                        final TypedArray values = AvaCarApp.getInstance().obtainStyledAttributes(entry.getValue(), new int[]{android.R.attr.fontFamily});
                        try {
                            int fontId = values.getResourceId(0, -1);
                            if (fontId != -1) {
                                spannableText.setSpan(new TypefaceSpan(ResourcesCompat.getFont(AvaCarApp.getInstance(), fontId)), start, end,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        } finally {
                            // Recycled in finally so the array is returned even if loading the
                            // font throws.
                            values.recycle();
                        }
                        // The end tag string holds an escaping backslash, hence the + 1
                        spannableText.replace(start, start + textStyleStart.length(), "");
                        // Example: "<vwh>Hi</vwh>" gives start 0 and end 13. After the start tag
                        // is removed, "Hi</vwh>" loses characters 13-5-7+1=2 up to 8, leaving
                        // "Hi".
                        spannableText.replace(end - textStyleStart.length() - textStyleEnd.length() + 1, end - textStyleStart.length(), "");
                        // The scan restarts from the beginning because the text shrank.
                        textStyleMatcher = textStylePattern.matcher(spannableText);
                    }
                }
            }

            //Extract Text styles from text
            for (Map.Entry<String, TypefaceProvider> entry : FONT_PROVIDERS.entrySet()) {
                if ((entry.getKey() != null) && (entry.getValue() != null)) {
                    final String style = entry.getKey();
                    // Allows one optional attribute such as style="color:blue". Group 2 holds its
                    // value and group 3 the inner text. The attribute name is not checked.
                    final Pattern pattern = Pattern.compile("<" + style + "\\s*([\\w\\s]*=\\s*\\\"?([\\w:;]*)\\\"?)?>(.+?)<\\/" + style + ">");
                    Matcher matcher = pattern.matcher(spannableText);
                    while (matcher.find()) {
                        start = matcher.start();
                        end = matcher.end();
                        final String tagStyles = matcher.group(2);
                        final String tagText = matcher.group(3);

                        if (tagStyles != null && !tagStyles.isEmpty()) {
                            Map<String, String> tagStylesMap = parseStyleAttributes(tagStyles);
                            for (Map.Entry<String, String> tagStyle : tagStylesMap.entrySet()) {
                                final String styleName = tagStyle.getKey();
                                final String styleValue = tagStyle.getValue();
                                // Only the color key is honoured; other keys are ignored.
                                if (styleName.equalsIgnoreCase("color")) {
                                    int color = resolveColor(styleValue);
                                    spannableText.setSpan(new ForegroundColorSpan(color), start, end,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }

                        spannableText.setSpan(new TypefaceSpan(entry.getValue().getTypeface()), start, end,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Example: a textSize of 14.7 gives a 13 px span, because the cast
                        // truncates before subtracting.
                        spannableText.setSpan(new AbsoluteSizeSpan((int) textSize - 1), start, end,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        final int textStart = matcher.start(3);
                        final int textEnd = matcher.end(3);
                        spannableText.replace(textEnd, end, "");
                        spannableText.replace(start, textStart, "");
                        // Rebuilt because removing the tags around the inner text shortened the
                        // text.
                        matcher = pattern.matcher(spannableText);
                    }
                }
            }

            //Extract Bullets styles from text
            for(Map.Entry<String, String> entry: LIST_STYLES.entrySet()) {
                if ((entry.getKey() != null) && (entry.getValue() != null)) {
                    final String listStyle = entry.getKey();
                    final String textStyleStart = "<" + entry.getKey() + ">";
                    final String textStyleEnd = "<\\/" + entry.getKey() + ">";

                    final Pattern listPattern = Pattern.compile("<" + listStyle + "\\s*([\\w\\s]*=\\s*\\\"?([\\w:;]*)\\\"?)?>(.+?)<\\/" + listStyle + ">");
                    Matcher listMatcher = listPattern.matcher(spannableText);
                    while (listMatcher.find()) {
                        start = listMatcher.start();
                        end = listMatcher.end();

                        if (entry.getValue().equals("BULLET_INDENTATION")) {
                            // The gap between the bullet and the text comes from a dimension
                            // resource, in pixels.
                            int gapWidth = AvaCarApp.getInstance().getResources().getDimensionPixelSize(R.dimen.bullet_to_paragraph_margin);
                            BulletSpan span = new BulletSpan(gapWidth);
                            spannableText.setSpan(span, start, end,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            spannableText.replace(start, start + textStyleStart.length(), "");
                            // Same arithmetic as for style tags: "<\/li>" is one character longer
                            // than the "</li>" it matches.
                            spannableText.replace(end - textStyleStart.length() - textStyleEnd.length() + 1, end - textStyleStart.length(), "");
                            listMatcher = listPattern.matcher(spannableText);
                        }
                    }
                }
            }

            return spannableText;
        }
    }

    /**
     * Converts Html text into a spanned String and linkifies it.
     *
     * @param htmlText text to be preprocessed
     * @return processed text
     */
    @SuppressWarnings("deprecation")
    /**
     * Linkify with a mask drops the URL spans already in the text, so the anchors parsed from the
     * HTML are put back over any link it found in the same range.
     */
    public static void restoreHtmlLinks(Spanned html, Spannable linkified) {
        for (URLSpan anchor : html.getSpans(0, html.length(), URLSpan.class)) {
            int start = html.getSpanStart(anchor);
            int end = html.getSpanEnd(anchor);
            for (URLSpan found : linkified.getSpans(start, end, URLSpan.class)) {
                linkified.removeSpan(found);
            }
            linkified.setSpan(anchor, start, end, html.getSpanFlags(anchor));
        }
    }

    public static Spanned fromHtmlLinkified(String htmlText) {
        Spanned host;
        // FROM_HTML_MODE_COMPACT exists only from API 24. Older versions use the one-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            host = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT);
        } else {
            host = Html.fromHtml(htmlText);
        }

        // Linkify needs a Spannable, and the Html result is only Spanned.
        final SpannableString linkified = new SpannableString(host);
        final URLSpan[] htmlLinks = host.getSpans(0, host.length(), URLSpan.class);
        Linkify.addLinks(linkified, Linkify.ALL);
        for (URLSpan htmlLink : htmlLinks) {
            linkified.setSpan(htmlLink, host.getSpanStart(htmlLink), host.getSpanEnd(htmlLink), host.getSpanFlags(htmlLink));
        }
        // Linkify adds underlined URL spans, and these are swapped for non-underlined ones.
        return replaceUrlSpans(linkified);
    }

    /**
     * Creates clickable text based on a text with markers
     *
     * @param text text which shall be extended with span. Text parts marked with [~ ~] will be
     *             made clickable using a callback from the callback array. The order of the callbacks
     *             defines which marked text parts will be converted into a span.
     * @param callbacks callbacks for the marked text parts, in order
     * @return clickable string
     */
    public static CharSequence createClickableText(final String text, final ClickCallback... callbacks) {
        // Marked text may not contain '['.
        Pattern pattern = Pattern.compile("\\[~([^\\[]*)~\\]");
        Matcher matcher = pattern.matcher(text);
        // Spans are placed on the marker-free text, so matcher positions are mapped onto it.
        String textUnmarked = removeMarkers(text);
        Spannable spannableText = new SpannableStringBuilder(textUnmarked);

        int posCallback = 0;
        while (matcher.find()) {
            final String marked = matcher.group();
            // Callbacks must hold at least one entry per marker, in marker order. Extra entries
            // are ignored.
            final ClickCallback callback = callbacks[posCallback];
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    callback.onClick();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Drawn in the primary color without underline, whatever link color the
                    // TextView has.
                    ds.setColor(AvaCarApp.getInstance().getResources().getColor(R.color.primaryColor));
                    ds.setUnderlineText(false);
                }
            };

            final String markedUnmarked = removeMarkers(marked);
            // The position is the length of the unmarked text preceding this marker.
            final int start = removeMarkers(text.substring(0, matcher.start())).length();
            final int end = start + markedUnmarked.length();
            spannableText.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            posCallback++;
        }
        return spannableText;
    }

    /**
     * Formats an integer with the grouping separators of the chosen language
     *
     * @param num input number to be formatted
     * @return formatted String
     */
    public static String formatThousands(int num) {
        // Example: 1234567 gives "1,234,567" for English and "1.234.567" for German.
        return String.format(
                Locale.forLanguageTag(AvaCarApp.getChosenLanguage().getLanguageTag()),
                "%,d", num);
    }

    /**
     * Gets the translation for a given Android resource
     *
     * @param resId   the resource ID
     * @param context the application context
     * @param lang    the language of the translation
     * @return String containing the requested resource in the given language
     */
    public static String getTranslation(int resId, Context context, Language lang) {
        // A context for lang is resolved first, so getString returns that language's string.
        Context langContext = LocaleContexts.resolver.resolve(context, lang);
        try {
            return langContext.getString(resId);
        } catch (Exception e) {
            // Any failure from getString becomes a TranslationException that names the resource
            // and language. The original exception is not attached.
            throw new TranslationException("No translation available for resource " +
                    context.getResources().getResourceName(resId) + " in language " + lang);
        }
    }

    /**
     * Formats an address as street and house number, followed by postal code and locality.
     *
     * @param address address to be formatted.
     * @return formatted String.
     */
    public static String formatAddress(Address address) {
        if (address == null) {
            // Null gives the localized placeholder text rather than an exception.
            return AvaCarApp.getInstance().getString(R.string.address_not_loaded);
        }
        final String subThoroughfare = address.getSubThoroughfare() == null ? "" : address.getSubThoroughfare();
        final String thoroughfare = address.getThoroughfare() == null ? "" : address.getThoroughfare();
        final String postalCode = address.getPostalCode() == null ? "" : address.getPostalCode();
        final String locality = address.getLocality() == null ? "" : address.getLocality();
        // Missing parts become empty. The separating space is dropped after an empty street or
        // postal code, and the line break is always present.
        return thoroughfare + (thoroughfare.isEmpty() ? "" : " ") + subThoroughfare + "\n"
                + postalCode + (postalCode.isEmpty() ? "" : " ") + locality;
    }

    /**
     * Applies span for URLs on TextView text
     *
     * @param textView textView to be updated
     */
    public static void applyUrlSpans(TextView textView) {
        if (textView == null) {
            // Does nothing when textView is null.
            return;
        }

        textView.setText(replaceUrlSpans(textView.getText()));
    }

    /**
     * Sets the text of the textView and sets the link color. Additionally, removes the highlight color.
     * All web URLs, email addresses, phone numbers and map addresses are linkified. The links are not underlined.
     *
     * @param textView    TextView to be processed.
     * @param linkAddress text to be set.
     */
    public static void setLinkText(TextView textView, CharSequence linkAddress) {
        final SpannableString linked = new SpannableString(linkAddress);
        Linkify.addLinks(linked, Linkify.ALL);
        // The second pass adds tel: links. Because the pattern is anchored, this happens only when
        // the whole text fits it.
        Linkify.addLinks(linked, PHONE_NUMBER_PATTERN, "tel:");
        textView.setText(linked, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinkTextColor(AvaCarApp.getInstance().getResources().getColor(R.color.linkColor));
        textView.setHighlightColor(Color.TRANSPARENT);
        // Must run after setText, because it re-reads the view's text to swap out the underlined
        // URL spans.
        applyUrlSpans(textView);
    }

    public static boolean hasText(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static interface ClickCallback {
        void onClick();

    }

    /**
     * Null passes through. The input is trimmed, and a text that is exactly one no-break space or
     * "[empty]" in any case becomes "". These checks use the untrimmed input.
     */
    public static String normalizeText(String input) {
        if (input == null) return null;

        String s = input.trim();
        if ((input.length() == 1 && input.charAt(0) == '\u00A0')
                || input.equalsIgnoreCase("[empty]")) {
            s = "";
        }
        return s;
    }

    interface TypefaceProvider {
        Typeface getTypeface();
    }

    /**
     * Custom UrlSpan class that does not underline links.
     */
    private static class NoUnderlineUrlSpan extends URLSpan {

        public NoUnderlineUrlSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the link color and underline; the underline is then switched
            // off.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    private static int resolveColor(String colorName) {
        // Only "blue" maps to the primary color. Every other name gives dark grey.
        int colorId = "blue".equals(colorName) ? R.color.primaryColor : R.color.vwTextDarkGrey;
        return AvaCarApp.getInstance().getResources().getColor(colorId);
    }

    public static String removeMarkers(String value) {
        // Strips every opening and closing marker, whether or not they pair up.
        return value.replace("[~", "").replace("~]", "");
    }

    public static String orEmpty(String value) {
        // Both null and empty become "".
        return hasText(value) ? value : "";
    }

    /**
     * Thrown when a translation is missing.
     */
    public static class TranslationException extends RuntimeException {
        public TranslationException(String message) {
            super(message);
        }
    }

}

/*
 * Turns HTML text into styled Android text. prepareHtml or companion.normalizeTags first renames
 * standard tags to custom names, so that Html.fromHtml passes them to handleTag, which picks a
 * styling routine by name. An opening tag leaves a zero-length SPAN_MARK_MARK marker at the end of
 * the output. The matching closing tag finds the latest such marker with getLast, takes its start
 * and sets the real span from there to the current end. The lists and olCount stacks,
 * descriptionLists and isFirstElement keep their values from call to call, so nesting depth and
 * numbering carry across the whole parsed text.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;

import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;

import java.util.NoSuchElementException;
import java.util.Stack;

import org.xml.sax.XMLReader;

public final class TextTagHandler implements Html.TagHandler {

    /**
     * Indent unit in pixels, as the spans take it: a bullet's gap is this times the list depth,
     * and margins use listItemIndent, which is twice this.
     */
    private final int INDENT = 50;
    private final int BULET_RADIUS = 10;
    private final Context context;
    /**
     * Text sizes in sp; SizedTypefaceSpan scales them by the display's scaledDensity.
     */
    private final int HEADER1_TEXT_SIZE = 20;
    private final int HEADER2_TEXT_SIZE = 18;
    private final int HEADER3_TEXT_SIZE = 16;
    private final int PARAGRAPH_TEXT_SIZE = 16;
    private final int listItemIndent = INDENT * 2;
    /**
     * Stays true until the first sized block is handled, so no newline is put before the first
     * block.
     */
    private boolean isFirstElement = true;
    /**
     * Names of the open list tags, innermost on top; its size is the nesting depth used for bullet
     * gaps and margins.
     */
    private Stack<String> lists = new Stack<>();
    /**
     * One counter per open ordered list, holding the number the next item will show; it starts at
     * 1 and rises when an item closes.
     */
    private Stack<Integer> olCount = new Stack<>();
    /**
     * Depth of open description lists, raised by each opening tag and lowered by each closing one.
     */
    private int descriptionLists;

    public TextTagHandler(Context context) {
        this.context = context;
    }

    /**
     * Renames the HTML tags of a legal text to the tag names this handler styles (Html.fromHtml
     * hands only unknown tags to a TagHandler): b/strong, h1-h3, p, ul, ol, li, dl, dt and dd.
     */
    public static String prepareHtml(String html) {
        // Each pair is the HTML name and the name handleTag checks for; both strong and b become
        // bold.
        String[][] tags = {{"strong", "bold"}, {"b", "bold"}, {"h1", "header1"}, {"h2", "header2"}, {"h3", "header3"},
                {"p", "paragraph"}, {"ul", "unorderedlist"}, {"ol", "orderedlist"}, {"li", "list"},
                {"dl", "descriptionlist"}, {"dt", "define_term"}, {"dd", "describe_term"}};
        String prepared = html;
        for (String[] tag : tags) {
            // Matches the opening tag in any case, with or without attributes, and drops the
            // attributes, so <P class="x"> becomes <paragraph>. Requiring whitespace or > right
            // after the name keeps <b from also matching <br> or <body>.
            prepared = prepared.replaceAll("(?i)<" + tag[0] + "(\\s[^>]*)?>", "<" + tag[1] + ">")
                    .replaceAll("(?i)</" + tag[0] + "\\s*>", "</" + tag[1] + ">");
        }
        return prepared;
    }

    /**
     * Tag names not listed below are ignored.
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("bold")) {
            applyFont(opening, output, "fonts/VWText-Bold.otf");
        } else if (tag.equalsIgnoreCase("bold_paragraph")) {
            applySizedFont(opening, output, PARAGRAPH_TEXT_SIZE, "fonts/VWText-Bold.otf");
        } else if (tag.equalsIgnoreCase("header1")) {
            applySizedFont(opening, output, HEADER1_TEXT_SIZE, "fonts/vw_head_bold.otf");
        } else if (tag.equalsIgnoreCase("header2")) {
            applySizedFont(opening, output, HEADER2_TEXT_SIZE, "fonts/vw_head_bold.otf");
        } else if (tag.equalsIgnoreCase("header3")) {
            applySizedFont(opening, output, HEADER3_TEXT_SIZE, "fonts/vw_head_bold.otf");
        } else if (tag.equalsIgnoreCase("paragraph")) {
            applySizedFont(opening, output, PARAGRAPH_TEXT_SIZE, "fonts/vw_text_regular.otf");
        } else if (tag.equalsIgnoreCase("list")) { // Inside unordered and ordered list
            processLi(opening, output);
        } else if (tag.equalsIgnoreCase("unorderedlist")) {
            if (opening) {
                lists.push(tag);
            } else {
                lists.pop();
            }
        } else if (tag.equalsIgnoreCase("orderedlist")) {
            if (opening) {
                lists.push(tag);
                // Each ordered list gets its own counter, so a nested list numbers from 1 and the
                // outer count goes on after it closes.
                olCount.push(1);
            } else {
                lists.pop();
                olCount.pop();
            }
        } else if (tag.equalsIgnoreCase("descriptionlist")) {
            descriptionLists = opening ? descriptionLists+1 : descriptionLists-1;
        } else if (tag.equalsIgnoreCase("describe_term")) {
            processDefineDefinition(opening, output);
        } else if (tag.equalsIgnoreCase("define_term")) {
            processDefineTerm(opening, output);
        }
    }

    /**
     * Size 0 makes the span change only the typeface. If the element encloses no text, the marker
     * is removed and no span is set.
     */
    private void applyFont(boolean opening, Editable output, String font) {
    int endIndex = output.length();
    if (opening) {
        output.setSpan(new SizedTypefaceSpan(0, Typeface.createFromAsset(context.getAssets(), font)), endIndex, endIndex, Spannable.SPAN_MARK_MARK);
    } else {
        // Sized and unsized fonts share this span class. Finished spans no longer carry MARK_MARK
        // flags, so the innermost tag still open is the one closed, such as bold inside a
        // paragraph.
        Object lastSpan = getLast(output, SizedTypefaceSpan.class);
        int startIndex = output.getSpanStart(lastSpan);
        output.removeSpan(lastSpan);
        if (startIndex != endIndex) {
            output.setSpan(new SizedTypefaceSpan(0, Typeface.createFromAsset(context.getAssets(), font)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}


/**
 * Runs for both opening and closing tags. It may first append a newline to separate blocks, then
 * marks or spans the text in the same way as applyFont.
 */
private void applySizedFont(boolean opening, Editable output, int size, String font) {
    // Any open ordered list counts here, at any nesting depth.
    if (lists.indexOf("orderedlist") != -1) {
        // The check looks whether the trimmed text ends with the innermost counter and its dot.
        // For a text ending in "1." no newline is added, so the block stays on its
        // number's line.
        if (!trim(output).endsWith(olCount.peek() + ".")) {
            // A newline is added unless this is the first block or the text's first newline sits
            // just before its last character. For example, for "ab\nc" the first newline is at
            // index 2, which equals the length 4 minus 2, so nothing is appended. The else branch
            // also ends the first-block state.
            if (isFirstElement == false && output.toString().indexOf("\n") != (output.length() - 2) ){
                output.append("\n");
            }else {
                isFirstElement = false;
            }

        }
    }else {
        if (isFirstElement == false && output.toString().indexOf("\n") != (output.length() - 2) ){
            output.append("\n");
        }else {
            isFirstElement = false;
        }
    }
    // Taken after any appended newline, so a closing span covers that newline, and an opening
    // marker sits after it.
    int endIndex = output.length();
    if (opening) {
        output.setSpan(new SizedTypefaceSpan(size, Typeface.createFromAsset(context.getAssets(), font)), endIndex, endIndex, Spannable.SPAN_MARK_MARK);
    } else {
        Object lastSpan = getLast(output, SizedTypefaceSpan.class);
        int startIndex = output.getSpanStart(lastSpan);
        output.removeSpan(lastSpan);
        if (startIndex != endIndex) {
            output.setSpan(new SizedTypefaceSpan(size, Typeface.createFromAsset(context.getAssets(), font)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

    /**
     * The description is indented by listItemIndent times the description-list depth, on its first
     * and later lines. At depth 1 that is 100 px.
     */
    private void processDefineDefinition(boolean opening, Editable output) {
        if (opening) {
            // Starts the description on its own line unless the text is empty or already ends in a
            // newline.
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n' ) {
                output.append("\n");
            }
            insertMarker(output, new DefinitionDescriptionMarker());
        } else {
            if (lastChar(output) != '\n' ) {
                output.append("\n");
            }
            int len = output.length();
            LeadingMarginSpan.Standard listItemSpan = new LeadingMarginSpan.Standard(listItemIndent * descriptionLists, listItemIndent * descriptionLists);
            output.setSpan(listItemSpan, output.getSpanStart(getLast(output, DefinitionDescriptionMarker.class)), len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Text appended later lands after a MARK_MARK point, so the marker's start keeps marking where
     * the element began.
     */
    private void insertMarker(Editable output, Object s) {
        int len = output.length();
        output.setSpan(s, len, len, Spannable.SPAN_MARK_MARK);
    }

    /**
     * Every span given gets the same range, from the marker to the end. If that range is empty,
     * none are set.
     */
    private void replaceSpan(Editable output, Class spanClass, Object... span) {
        int len = output.length();
        Object marker = getLast(output, spanClass);
        int where = output.getSpanStart(marker);
        output.removeSpan(marker);
        if (where != len) {
            for (Object s : span) {
                output.setSpan(s, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    // Returns the last span of the given kind that is still an open marker
    private Object getLast(Editable text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);

        if (objs.length == 0) {
            return null;
        } else {
            // Walks the array from the back and returns the first span whose flags are exactly
            // MARK_MARK, skipping spans already widened into ranges. It returns null when none is
            // left open.
            for (int i = objs.length; i >= 1; i--) {
                if(text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                    return objs[i - 1];
                }
            }
            return null;
        }
    }

    /**
     * The term is indented one level less than its description. At depth 1, the term gets 0 px and
     * its description 100 px.
     */
    private void processDefineTerm(boolean opening, Editable output) {
        if (opening) {
            // Unlike the description, the term gets a newline whenever the text is not empty, even
            // if it already ends in one.
            if (output.length() > 0) {
                output.append("\n");
            }
            insertMarker(output, new DefinitionTermMarker());
        } else {
            if (output.length() > 0 && lastChar(output) != '\n') {
                output.append("\n");
            }
            int len = output.length();
            LeadingMarginSpan.Standard listItemSpan = new LeadingMarginSpan.Standard(listItemIndent * (descriptionLists - 1), listItemIndent * (descriptionLists - 1));
            output.setSpan(listItemSpan, output.getSpanStart(getLast(output, DefinitionTermMarker.class)), len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * An item outside any list is ignored. The opening tag moves to a new line and leaves a
     * marker. The closing tag ends the line and spans the item according to the innermost list's
     * kind.
     */
    private void processLi(boolean opening, Editable output) { 
        if (lists.empty()) return;

        if (opening) {
            if ((output.length() > 0) && output.charAt(output.length() - 1) != '\n') {
                output.append("\n");
            }
            String parentList = lists.peek();
            Object marker;
            if (parentList.equalsIgnoreCase("unorderedlist")) {
                marker = new UnorderedListMarker();
            } else if (parentList.equalsIgnoreCase("orderedlist")) {
                // The "\n" + number + ". " prefix is written into the text, and the closing tag
                // steps back over it from the item's marker to learn where the item began.
                output.append("\n" + olCount.peek() + ". ");
                marker = new OrderedListMarker();
            } else return;

            insertMarker(output, marker);
        } else if (lists.peek().equalsIgnoreCase("unorderedlist")) { // Special handling of unordered lists
            if (lastChar(output) != '\n') {
                output.append("\n");
            }
            // Bullet gap grows with depth, and the margin is one level less. At depth 1 the gap is
            // 50 and the margin 0; at depth 2 they are 100 and 100.
            Object item = new BulletSpan(lists.size() * INDENT, ContextCompat.getColor(context, R.color.terms_text_color), BULET_RADIUS);
            LeadingMarginSpan.Standard listItemSpan = new LeadingMarginSpan.Standard(listItemIndent * (lists.size() - 1));
            replaceSpan(output, UnorderedListMarker.class, listItemSpan, item);
        } else if (lists.peek().equalsIgnoreCase("orderedlist")) {
            if (lastChar(output) != '\n') {
                output.append("\n");
            }
            int len = output.length();
            // Both lines are indented by listItemIndent times the depth, so 100 px for a top-level
            // list.
            LeadingMarginSpan.Standard listItemSpan = new LeadingMarginSpan.Standard(listItemIndent * lists.size(), listItemIndent * lists.size());
            // The item span runs from the start of this item's prefix, just before its marker,
            // to the current end.
            Object marker = getLast(output, OrderedListMarker.class);
            // The counter has not yet advanced, so the prefix length matches the one written. For
            // item 3, "\n3. " has 4 characters, so the span starts 4 before the marker; for item
            // 10 it is 5.
            int start = output.getSpanStart(marker) - ("\n" + olCount.peek() + ". ").length();
            output.removeSpan(marker);
            output.setSpan(listItemSpan, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Increments the innermost list's counter in place.
            olCount.push(olCount.pop() + 1);
        }
    }

    // Last character of the text; fails on empty text
    private static char lastChar(CharSequence text) {
        if (text.length() == 0) {
            throw new NoSuchElementException();
        }
        return text.charAt(text.length() - 1);
    }

    /**
     * Character.isSpaceChar also accepts no-break spaces, which Character.isWhitespace rejects, so
     * those are trimmed as well.
     */
    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    // Removes whitespace and space characters from both ends
    private static String trim(CharSequence text) {
        // Text made only of blanks, or empty text, comes out as "", because start passes end.
        int start = 0;
        int end = text.length() - 1;
        while (start <= end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end >= start && isWhitespace(text.charAt(end))) {
            end--;
        }
        return text.subSequence(start, end + 1).toString();
    }

    // Replaces every occurrence of target, ignoring case
    private static String replaceIgnoreCase(String text, String target, String replacement) {
        // Scans left to right and skips past each match, so matches never overlap. The text
        // between matches is copied as it stands.
        StringBuilder result = new StringBuilder();
        int start = 0;
        int i = 0;
        while (i <= text.length() - target.length()) {
            if (text.regionMatches(true, i, target, 0, target.length())) {
                result.append(text, start, i).append(replacement);
                i += target.length();
                start = i;
            } else {
                i++;
            }
        }
        result.append(text, start, text.length());
        return result.toString();
    }

    /**
     * Empty types used only as span kinds, so getLast can find each element's marker by its class.
     */
    private static final class OrderedListMarker {
    }

    private static final class UnorderedListMarker {
    }

    private static final class DefinitionDescriptionMarker {
    }

    private static final class DefinitionTermMarker {
    }

    /**
     * Holds normalizeTags; its only instance is the companion field below.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Matches only bare tags without attributes. The paired "<p><strong>" forms are replaced
         * before the single tags, so "<p><strong>Title</strong></p>" becomes
         * "<bold_paragraph>Title</bold_paragraph>" rather than bold inside a paragraph. The result
         * is wrapped in an html element.
         */
        public String normalizeTags(String htmlText) {
            String text = trim(htmlText);
            text = replaceIgnoreCase(text, "<p><strong>", "<bold_paragraph>");
            text = replaceIgnoreCase(text, "</strong></p>", "</bold_paragraph>");
            text = replaceIgnoreCase(text, "<strong>", "<bold>");
            text = replaceIgnoreCase(text, "</strong>", "</bold>");
            text = replaceIgnoreCase(text, "<h1>", "<header1>");
            text = replaceIgnoreCase(text, "</h1>", "</header1>");
            text = replaceIgnoreCase(text, "<h2>", "<header2>");
            text = replaceIgnoreCase(text, "</h2>", "</header2>");
            text = replaceIgnoreCase(text, "<h3>", "<header3>");
            text = replaceIgnoreCase(text, "</h3>", "</header3>");
            text = replaceIgnoreCase(text, "<p>", "<paragraph>");
            text = replaceIgnoreCase(text, "</p>", "</paragraph>");
            text = replaceIgnoreCase(text, "<li>", "<list>");
            text = replaceIgnoreCase(text, "</li>", "</list>");
            text = replaceIgnoreCase(text, "<ul>", "<unorderedlist>");
            text = replaceIgnoreCase(text, "</ul>", "</unorderedlist>");
            text = replaceIgnoreCase(text, "<ol>", "<orderedlist>");
            text = replaceIgnoreCase(text, "</ol>", "</orderedlist>");
            text = replaceIgnoreCase(text, "<dl>", "<descriptionlist>");
            text = replaceIgnoreCase(text, "</dl>", "</descriptionlist>");
            text = replaceIgnoreCase(text, "<dd>", "<describe_term>");
            text = replaceIgnoreCase(text, "</dd>", "</describe_term>");
            text = replaceIgnoreCase(text, "<dt>", "<define_term>");
            text = replaceIgnoreCase(text, "</dt>", "</define_term>");
            return "<html>" + text + "</html>";
        }

    }

    public static final Companion companion = new Companion();


    /** A typeface and, when size is above 0, a text size in sp, on the text it spans. */
    private final class SizedTypefaceSpan extends MetricAffectingSpan {
        private final int size;
        private final Typeface typeface;

        SizedTypefaceSpan(int size, Typeface typeface) {
            this.size = size;
            this.typeface = typeface;
        }

        /**
         * Drawing and measuring apply the same change, so the measured width matches what is
         * drawn.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(TextPaint paint) {
            paint.setTypeface(typeface);
            if (size > 0) {
                // Converts sp to pixels. For example, 16 sp at a scaledDensity of 2 gives 32 px.
                paint.setTextSize(size * context.getResources().getDisplayMetrics().scaledDensity);
            }
        }
    }
}

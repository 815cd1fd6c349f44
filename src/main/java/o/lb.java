/*
 * Static string-helper facade with no state of its own. Every method except appendNothing forwards
 * its arguments, unchanged and in the same order, to the same-named static method on one of
 * StringsCommon, StringsCharSeq, StringsNumeric, StringsDecimal, StringsText, StringsReverse,
 * StringsAppend or StringsKt__StringBuilder. All methods but appendNothing, appendAll and appendTo
 * return that method's result directly. Behaviour, null handling and ranges are decided entirely
 * by those delegates.
 */
package o;

import app.core.StringsAppend;
import app.core.StringsCharSeq;
import app.core.StringsCommon;
import app.core.StringsDecimal;
import app.core.StringsKt__StringBuilder;
import app.core.StringsNumeric;
import app.core.StringsReverse;
import app.core.StringsText;
import app.core.Transform;

import java.io.IOException;
import java.util.List;

/**
 * Declared final. Because it extends StringsCommon, static members of that class that are not
 * redeclared here stay reachable through lb as well.
 */
public final class lb extends StringsCommon {
    /**
     * Redeclares StringsCommon.lastChar and hides the inherited static method; both routes end in
     * the same call, so callers get identical results. takeFirst and firstCharOrNull hide their
     * inherited versions the same way.
     */
    public static char lastChar(CharSequence $this$lastChar) {
        return StringsCommon.lastChar($this$lastChar);
    }

    /**
     * The CharSequence goes to StringsCharSeq, and the result comes back typed only as
     * CharSequence.
     */
    public static CharSequence trimmed(CharSequence $this$trimmed) {
        return StringsCharSeq.trimmed($this$trimmed);
    }

    /**
     * Boxed Integer return, so assigning the result straight to an int throws NullPointerException
     * whenever the delegate returns null.
     */
    public static Integer toIntOrNull(String $this$toIntOrNull) {
        return StringsNumeric.toIntOrNull($this$toIntOrNull);
    }

    /**
     * n is forwarded without checks; what a negative or oversized value does is up to
     * StringsCommon.takeFirst.
     */
    public static String takeFirst(String $this$takeFirst, int n) {
        return StringsCommon.takeFirst($this$takeFirst, n);
    }

    /**
     * All six arguments, including the trailing int and Object, are passed in the same order; none
     * of them is inspected or defaulted here.
     */
    public static int indexOfString(CharSequence What, String Chars, int Index, boolean AfterIndex, int CaseSensitive, Object Given) {
        return StringsCharSeq.indexOfString(What, Chars, Index, AfterIndex, CaseSensitive, Given);
    }

    public static CharSequence commonPrefix(CharSequence $this$commonPrefix, CharSequence other) {
        return StringsCharSeq.commonPrefix($this$commonPrefix, other);
    }

    /**
     * Differs from toIntOrNull only by passing a radix along to a separately named delegate.
     */
    public static Integer toIntOrNullRadix(String $this$toIntOrNull, int radix) {
        return StringsNumeric.toIntOrNullRadix($this$toIntOrNull, radix);
    }

    public static String replaceChar(String $this$replace, char value, String replacement) {
        return StringsCharSeq.replaceChar($this$replace, value, replacement);
    }

    /**
     * The trailing int and Object are handed over untouched, as in every overload here that takes
     * such a pair.
     */
    public static String replaceCharAll(String $this$replace, char oldChar, String newChar, int CaseInsensitive, Object Concat) {
        return StringsCharSeq.replaceCharAll($this$replace, oldChar, newChar, CaseInsensitive, Concat);
    }

    public static String replaceString(String $this$replace, String oldValue, String newValue, int CaseInsensitive, Object Concat) {
        return StringsCharSeq.replaceString($this$replace, oldValue, newValue, CaseInsensitive, Concat);
    }

    /**
     * Returns a KudRq0vEYh taken directly from the delegate, with no conversion.
     */
    public static KudRq0vEYh splitLines(CharSequence $this$lines) {
        return StringsCharSeq.splitLines($this$lines);
    }

    public static boolean containsChar(CharSequence $this$contains, char oldChar, boolean contains, int Old, Object Char) {
        return StringsCharSeq.containsChar($this$contains, oldChar, contains, Old, Char);
    }

    public static boolean containsText(CharSequence $this$contains, CharSequence oldValue, boolean newValue, int CaseInsensitive, Object Text) {
        return StringsCharSeq.containsText($this$contains, oldValue, newValue, CaseInsensitive, Text);
    }

    /**
     * Three-argument form; startsWithOptions adds the trailing int and Object pair and reaches a
     * differently named delegate.
     */
    public static boolean startsWith(String $this$startsWith, String prefix, boolean ignoreCase) {
        return StringsText.startsWith($this$startsWith, prefix, ignoreCase);
    }

    public static boolean startsWithOptions(String $this$startsWith, String prefix, boolean ignoreCase, int Given, Object With) {
        return StringsText.startsWithOptions($this$startsWith, prefix, ignoreCase, Given, With);
    }

    /**
     * Boxed Character result, so unboxing a null into a char throws NullPointerException.
     */
    public static Character firstCharOrNull(CharSequence $this$firstOrNull) {
        return StringsCommon.firstCharOrNull($this$firstOrNull);
    }

    public static int lastIndexOf(CharSequence $this$lastIndexOf) {
        return StringsCharSeq.lastIndexOf($this$lastIndexOf);
    }

    /**
     * The same unboxing caveat as toIntOrNull applies to the Long, Byte and Short variants.
     */
    public static Long toLongOrNull(String $this$toLongOrNull, int radix) {
        return StringsNumeric.toLongOrNull($this$toLongOrNull, radix);
    }

    public static String reversedString(String $this$reversed) {
        return StringsReverse.reversedString($this$reversed);
    }

    /**
     * Parameter names such as Input, After and Good are as declared; only their position matters,
     * since each is passed straight through.
     */
    public static String substringAfterChar(String $this$substringAfter, char Input, String missingDelimiterValue, int After, Object Good) {
        return StringsCharSeq.substringAfterChar($this$substringAfter, Input, missingDelimiterValue, After, Good);
    }

    public static String substringAfterText(String $this$substringAfter, String Input, String missingDelimiterValue) {
        return StringsCharSeq.substringAfterText($this$substringAfter, Input, missingDelimiterValue);
    }

    public static boolean endsWithChar(CharSequence $this$endsWith, char Input, boolean suffix, int Patterns, Object Sequence) {
        return StringsCharSeq.endsWithChar($this$endsWith, Input, suffix, Patterns, Sequence);
    }

    public static boolean endsWithText(CharSequence $this$endsWith, CharSequence suffix, boolean ignoreCase, int Patterns, Object Sequence) {
        return StringsCharSeq.endsWithText($this$endsWith, suffix, ignoreCase, Patterns, Sequence);
    }

    /**
     * Goes to StringsText with String arguments, whereas endsWithChar and endsWithText take
     * CharSequence and go to StringsCharSeq.
     */
    public static boolean endsWithOptions(String $this$endsWith, String suffix, boolean ignoreCase, int Set, Object Neg) {
        return StringsText.endsWithOptions($this$endsWith, suffix, ignoreCase, Set, Neg);
    }

    public static int indexOfChar(CharSequence Input, char Characters, int Index, boolean AfterIndex, int CaseSensitive, Object Given) {
        return StringsCharSeq.indexOfChar(Input, Characters, Index, AfterIndex, CaseSensitive, Given);
    }

    /**
     * Four-argument form; indexOfTextOptions adds the int and Object pair and reaches its own
     * delegate.
     */
    public static int indexOfText(CharSequence $this$indexOf, String text, int startIndex, boolean ignoreCase) {
        return StringsCharSeq.indexOfText($this$indexOf, text, startIndex, ignoreCase);
    }

    public static int indexOfTextOptions(CharSequence $this$indexOf, String Str, int From, boolean Neg, int Max, Object IgnoreCase) {
        return StringsCharSeq.indexOfTextOptions($this$indexOf, Str, From, Neg, Max, IgnoreCase);
    }

    public static Byte toByteOrNull(String $this$toByteOrNull, int radix) {
        return StringsNumeric.toByteOrNull($this$toByteOrNull, radix);
    }

    public static CharSequence commonSuffix(CharSequence $this$commonSuffix, CharSequence other) {
        return StringsCharSeq.commonSuffix($this$commonSuffix, other);
    }

    /**
     * The int i is passed as given, and any range handling belongs to StringsText.trimToLength.
     */
    public static String trimToLength(CharSequence $this$trimToLength, int i) {
        return StringsText.trimToLength($this$trimToLength, i);
    }

    /**
     * Unlike most replace helpers, this one forwards to StringsText and takes a char replacement
     * plus a boolean before the trailing int and Object.
     */
    public static String replaceCharPair(String $this$replace, char oldChar, char newChar, boolean Character, int MVA, Object Internet) {
        return StringsText.replaceCharPair($this$replace, oldChar, newChar, Character, MVA, Internet);
    }

    public static String replaceCharWithText(String $this$replace, char oldChar, String newChar, int CaseInsensitive, Object Concat) {
        return StringsCharSeq.replaceCharWithText($this$replace, oldChar, newChar, CaseInsensitive, Concat);
    }

    /**
     * The int named Location is forwarded as the second argument, ahead of padChar.
     */
    public static String padStartChar(String $this$padStart, int Location, char padChar) {
        return StringsCharSeq.padStartChar($this$padStart, Location, padChar);
    }

    public static String removePrefix(String $this$removePrefix, CharSequence prefix) {
        return StringsCharSeq.removePrefix($this$removePrefix, prefix);
    }

    public static String replaceRange(String $this$replaceRange, CharSequence oldValue, CharSequence newValue) {
        return StringsCharSeq.replaceRange($this$replaceRange, oldValue, newValue);
    }

    /**
     * Two-string replace with no options; replaceTextOptions and replaceString accept the extra
     * int and Object pair.
     */
    public static String replaceTextPair(String $this$replace, String oldValue, String newValue) {
        return StringsCharSeq.replaceTextPair($this$replace, oldValue, newValue);
    }

    public static String replaceTextOptions(String $this$replace, String Calling, String To, int CaseInsensitive, Object Concat) {
        return StringsCharSeq.replaceTextOptions($this$replace, Calling, To, CaseInsensitive, Concat);
    }

    /**
     * Goes to StringsText rather than StringsCharSeq and takes two Strings and a boolean after the
     * receiver.
     */
    public static String replaceIgnoreCase(String $this$replace, String Input, String oldValue, boolean newValue) {
        return StringsText.replaceIgnoreCase($this$replace, Input, oldValue, newValue);
    }

    public static String replaceIgnoreCaseOptions(String $this$replace, String Character, String Mapper, boolean Set, int String, Object With) {
        return StringsText.replaceIgnoreCaseOptions($this$replace, Character, Mapper, Set, String, With);
    }

    /**
     * This is the one method whose delegate has a different name. It calls
     * StringsKt__StringBuilder.appendln, discards any result, and returns the builder passed in so
     * calls can be chained.
     */
    public static StringBuilder appendNothing(StringBuilder $this$appendln) {
        StringsKt__StringBuilder.appendln($this$appendln);
        return $this$appendln;
    }

    /**
     * Returns its own argument rather than the delegate's result. With no strings given, atIndex
     * is an empty array, not null.
     */
    public static StringBuilder appendAll(StringBuilder $this$appendAll, String... atIndex) {
        StringsAppend.appendAll($this$appendAll, atIndex);
        return $this$appendAll;
    }

    /**
     * Raw List return, so element types are unchecked at compile time and callers must cast the
     * elements themselves.
     */
    public static List splitByStrings(CharSequence $this$split, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsCharSeq.splitByStrings($this$split, delimiters, ignoreCase, limit, mask, marker);
    }

    /**
     * Any IOException thrown while appending propagates unchanged; nothing is returned and no
     * reference to appendTo is kept.
     */
    public static <T> void appendTo(Appendable appendTo, T element, Transform<? super T, ? extends CharSequence> transform) throws IOException {
        StringsAppend.appendTo(appendTo, element, transform);
    }

    /**
     * The result comes solely from StringsText.isBlankOrEmpty; no null check happens here before
     * the call.
     */
    public static boolean isBlankOrEmpty(CharSequence $this$isNullOrEmpty) {
        return StringsText.isBlankOrEmpty($this$isNullOrEmpty);
    }

    /**
     * Takes the same argument order as containsChar but reaches StringsCharSeq.containsCharOrNot
     * instead.
     */
    public static boolean containsCharOrNot(CharSequence $this$contains, char CharSequence, boolean contains, int Old, Object Char) {
        return StringsCharSeq.containsCharOrNot($this$contains, CharSequence, contains, Old, Char);
    }

    public static boolean containsTextIgnoreCase(CharSequence $this$contains, CharSequence text, boolean ignoreCase) {
        return StringsCharSeq.containsTextIgnoreCase($this$contains, text, ignoreCase);
    }

    public static boolean containsTextOptions(CharSequence $this$contains, CharSequence oldValue, boolean newValue, int CaseInsensitive, Object Text) {
        return StringsCharSeq.containsTextOptions($this$contains, oldValue, newValue, CaseInsensitive, Text);
    }

    /**
     * Has the same signature as startsWithOptions, so the two can differ only through their
     * delegates.
     */
    public static boolean startsWithOptionsAlt(String $this$startsWith, String prefix, boolean ignoreCase, int Given, Object With) {
        return StringsText.startsWithOptionsAlt($this$startsWith, prefix, ignoreCase, Given, With);
    }

    /**
     * The CharSequence form goes to StringsCharSeq and returns a CharSequence; trimEndString takes
     * and returns a String through StringsText.
     */
    public static CharSequence trimEnd(CharSequence $this$trimEnd) {
        return StringsCharSeq.trimEnd($this$trimEnd);
    }

    public static String trimEndString(String $this$trimEnd) {
        return StringsText.trimEndString($this$trimEnd);
    }

    /**
     * Boxed Double, and boxed Float in toFloatOrNull, so unboxing a null result throws
     * NullPointerException.
     */
    public static Double toDoubleOrNull(String $this$toDoubleOrNull) {
        return StringsDecimal.toDoubleOrNull($this$toDoubleOrNull);
    }

    public static Short toShortOrNull(String $this$toShortOrNull, int radix) {
        return StringsNumeric.toShortOrNull($this$toShortOrNull, radix);
    }

    /**
     * missingDelimiterValue is forwarded as the third argument and is not used here.
     */
    public static String substringBeforeChar(String $this$substringBefore, char Input, String missingDelimiterValue) {
        return StringsCharSeq.substringBeforeChar($this$substringBefore, Input, missingDelimiterValue);
    }

    public static Float toFloatOrNull(String $this$toFloatOrNull) {
        return StringsDecimal.toFloatOrNull($this$toFloatOrNull);
    }

    /**
     * Mirrors trimEnd: the CharSequence version goes through StringsCharSeq and trimStartString
     * goes through StringsText.
     */
    public static CharSequence trimStart(CharSequence $this$trimStart) {
        return StringsCharSeq.trimStart($this$trimStart);
    }

    public static String trimStartString(String $this$trimStart) {
        return StringsText.trimStartString($this$trimStart);
    }
}

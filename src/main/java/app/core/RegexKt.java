/*
 * Wraps regex match results as Kotlin IntRange values and nullable whole-input match objects; each
 * public method forwards straight to its private counterpart.
 */
package app.core;

import kotlin.ranges.IntRange;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public final class RegexKt {
    /**
     * Matcher end offsets are exclusive, so subtracting one yields an inclusive range; a group
     * spanning characters 2 to 5 gives start 2, end 6, range 2..5.
     */
    private static final IntRange toRange(MatchResult matchResult, int group) {
        return new IntRange(matchResult.start(group), matchResult.end(group) - 1);
    }

    private static final MatcherResult toMatchResult(Matcher matcher, CharSequence input) {
        // Calling matches() runs the match over the whole input and leaves the matcher holding its
        // groups before it is wrapped; a partial match gives null.
        return !matcher.matches() ? null : new MatcherMatchResult(matcher, input);
    }

    public static final IntRange rangeOf(MatchResult matchResult, int group) {
        return toRange(matchResult, group);
    }

    public static final MatcherResult matchOf(Matcher matcher, CharSequence input) {
        return toMatchResult(matcher, input);
    }
}

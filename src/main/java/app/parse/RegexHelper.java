/*
 * Wraps java.util.regex results: whole-input matching that gives MatchGroups or null, and a
 * group's span as an IntegerRange.
 */
package app.parse;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import range.IntegerRange;
import range.RangeBase;

public abstract class RegexHelper {

    private static final MatchGroups matchOrNull(Matcher matcher, CharSequence str) {
        // matches() requires the entire input to match, not just a prefix.
        return !matcher.matches() ? null : new MatchResultImpl(matcher, str);
    }

    private static final IntegerRange rangeOfGroup(MatchResult matchResult, int group) {
        // end is exclusive; a group that did not take part gives -1 for both.
        return RangeBase.l(matchResult.start(group), matchResult.end(group));
    }

    public static final MatchGroups matchEntire(Matcher matcher, CharSequence input) {
        return matchOrNull(matcher, input);
    }

    public static final IntegerRange groupRange(MatchResult receiver, int group) {
        return rangeOfGroup(receiver, group);
    }
}

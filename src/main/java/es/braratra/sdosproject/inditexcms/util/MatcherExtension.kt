package es.braratra.sdosproject.inditexcms.util

import java.util.regex.Matcher

fun Matcher.getGroupOrNull(groupPosition: Int): String? {
    // We are not checking groupPosition because we can have a non-capturing group, or named group.
    // We just capture the exception and continue
    return try {
        // A group that did not take part in the match also returns null here.
        group(groupPosition)
    } catch (e: IndexOutOfBoundsException) {
        null
    }
}

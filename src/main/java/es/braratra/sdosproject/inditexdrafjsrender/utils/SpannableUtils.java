package es.braratra.sdosproject.inditexdrafjsrender.utils;

import android.text.Spannable;

/**
 * Sets spans given by draft.js ranges (an offset and a length), keeping them inside the text.
 */
public final class SpannableUtils {

    private SpannableUtils() {
    }

    /**
     * A range reaching past the end is cut at the end; one starting past it, or empty, adds
     * nothing.
     */
    public static void setSpan(Spannable spannable, Object span, int offset, int length, int flags) {
        int start = Math.max(0, offset);
        int end = Math.min(spannable.length(), offset + length);
        if (start < end) {
            spannable.setSpan(span, start, end, flags);
        }
    }
}

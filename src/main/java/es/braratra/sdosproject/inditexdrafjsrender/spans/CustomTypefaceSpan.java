/*
 * A span that sets the paint's typeface both when text is measured and when it is drawn, so layout
 * widths match the glyphs shown.
 */
package es.braratra.sdosproject.inditexdrafjsrender.spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws its text in a given typeface, such as a font the CMS names.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        // A null typeface leaves the paint's current font as it is.
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}

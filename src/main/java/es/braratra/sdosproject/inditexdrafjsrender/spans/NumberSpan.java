/*
 * Draws a list number in a paragraph's leading margin. The number is drawn once, on the first
 * line. Every line, wrapped ones included, is indented by lead plus gap.
 */
package es.braratra.sdosproject.inditexdrafjsrender.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class NumberSpan implements LeadingMarginSpan {

    private final int mLeadWidth;
    private final int mGapWidth;
    private final int mIndex;

    public NumberSpan(final int leadWidth, final int gap, final int index) {
        mLeadWidth = leadWidth;
        mGapWidth = gap;
        mIndex = index;
    }

    @Override
    public void drawLeadingMargin(final Canvas c, final Paint p, final int x, final int dir,
                                  final int top, final int baseline, final int bottom,
                                  final CharSequence text, final int start, final int end,
                                  final boolean first, final Layout l) {
        if (first) {
            // The paint's style is switched to FILL for the number and restored afterwards, so the
            // caller's paint is left as it was.
            final Paint.Style style = p.getStyle();
            p.setStyle(Paint.Style.FILL);
            // The fixed sample "4." is measured instead of the real number, so the centre point
            // does not move with the index. For example, lead 20, sample width 16 and x 0 draw at
            // 12.
            final float width = p.measureText("4.");

            c.drawText(mIndex + ".", dir * (x + mLeadWidth - width / 2f), baseline - p.descent(), p);
            p.setStyle(style);
        }
    }

    @Override
    public int getLeadingMargin(final boolean first) {
        return mLeadWidth + mGapWidth;
    }
}

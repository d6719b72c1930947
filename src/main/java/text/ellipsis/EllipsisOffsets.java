/*
 * Computes how far to shift an ellipsized line that overflows its layout. The left version handles
 * left-to-right paragraphs starting left of zero, the right version right-to-left paragraphs
 * ending past the layout width; both measure the kept text plus one "…" and place it by paragraph
 * alignment.
 */
package text.ellipsis;

import android.graphics.Paint;
import android.text.Layout;

import androidx.compose.ui.text.android.d0_2;
import androidx.compose.ui.text.android.f0_2;

/**
 * Horizontal shifts for ellipsized lines whose text extends past the layout bounds.
 */
public final class EllipsisOffsets {

    public static final float leftEllipsisShift(Layout layout, int lineIdx, Paint ellipsizeTextPaint) {
        float lineStart = layout.getLineLeft(lineIdx);
        d0_2 sharedInstance = f0_2.a;
        // Returns zero unless the line is ellipsized, its paragraph direction is 1 and its left
        // edge is negative.
        if (layout.getEllipsisCount(lineIdx) <= 0
                || layout.getParagraphDirection(lineIdx) != 1
                || lineStart >= 0.0F) {
            return 0.0F;
        } else {
            int lineStartOffset = layout.getLineStart(lineIdx);
            // Example: lineStart -20, ellipsis x 60 and a 10-wide "…" give length 90; with width
            // 100 the result is 20+10=30, or 20+5=25 when centered.
            float ellipsisStart = layout.getPrimaryHorizontal(lineStartOffset + layout.getEllipsisStart(lineIdx)) - lineStart;
            float ellipsizeTextLength = ellipsisStart + ellipsizeTextPaint.measureText("…");
            Layout.Alignment alignment = layout.getParagraphAlignment(lineIdx);
            if (alignment != null) {
                // Only ALIGN_CENTER halves the free space; any other or a null alignment uses the
                // full-width formula below.
                switch (alignment) {
                    case ALIGN_CENTER:
                        return Math.abs(lineStart) + (layout.getWidth() - ellipsizeTextLength) / 2.0F;
                }
            }

            return Math.abs(lineStart) + (layout.getWidth() - ellipsizeTextLength);
        }
    }

    public static final float rightEllipsisShift(Layout layout, int lineIdx, Paint ellipsizeTextPaint) {
        d0_2 sharedInstance = f0_2.a;
        // Returns zero unless the line is ellipsized, its direction is -1 and its right edge
        // exceeds the layout width.
        if (layout.getEllipsisCount(lineIdx) <= 0
                || layout.getParagraphDirection(lineIdx) != -1
                || layout.getWidth() >= layout.getLineRight(lineIdx)) {
            return 0.0F;
        } else {
            int lineStartOffset = layout.getLineStart(lineIdx);
            float offset = layout.getPrimaryHorizontal(lineStartOffset
                    + layout.getEllipsisStart(lineIdx));
            // Example: width 100, lineRight 120, ellipsis x 40 give 80+10=90; padding -20 minus
            // offset 10 returns -30, or -20 minus 5 gives -25 when centered.
            float lineEnd = layout.getLineRight(lineIdx) - offset;
            float ellipsisWidth = lineEnd + ellipsizeTextPaint.measureText("…");
            float padding;
            Layout.Alignment alignment = layout.getParagraphAlignment(lineIdx);
            if (alignment != null) {
                switch (alignment) {
                    case ALIGN_CENTER:
                        padding = layout.getWidth() - layout.getLineRight(lineIdx);
                        offset = (layout.getWidth() - ellipsisWidth) / 2.0F;
                        return padding - offset;
                }
            }

            padding = layout.getWidth() - layout.getLineRight(lineIdx);
            offset = layout.getWidth() - ellipsisWidth;
            return padding - offset;
        }
    }
}

/*
 * Forwards picture, clip, translate, scale and matrix calls to the canvas of one DrawContext;
 * inset also shrinks that context's size. It keeps no state beyond the context.
 */
package drawscope;

import androidx.compose.ui.graphics.s_2;

import geometry.OffsetValues;
import geometry.SizeValues;

public final class DrawScopeTransformer {
    public final DrawContext drawContext;

    public final void drawPicture(androidx.compose.ui.graphics.i_2 picture, int blendMode) {
        drawContext.getCanvas().m(picture, blendMode);
    }

    public final void clipRect(float left, float top, float right, float bottom, int clipOp) {
        drawContext.getCanvas().l(left, top, right, bottom, clipOp);
    }

    public final void inset(float left, float top, float right, float bottom) {
        DrawContext context = drawContext;
        s_2 canvas = context.getCanvas();
        // Each axis loses both insets, e.g. 100 by 80 with left 10, right 20, top and bottom 5
        // becomes 70 by 70.
        long newSize = androidx.compose.ui.layout.i_2.b(SizeValues.width(context.getSize()) - (right + left), SizeValues.height(context.getSize()) - (bottom + top));
        boolean valid = SizeValues.width(newSize) >= ((float) 0) && SizeValues.height(newSize) >= ((float) 0);
        // The check runs before setSize, so a rejected inset leaves the context size as it was.
        if (!valid) {
            String message = "Width and height must be greater than or equal to zero".toString();
            throw new IllegalArgumentException(message);
        }
        context.setSize(newSize);
        canvas.n(left, top);
    }

    public final void scaleAround(float scaleX, float scaleY, long pivot) {
        s_2 canvas = drawContext.getCanvas();
        // Three canvas calls in fixed order: n with the pivot, a with the scale factors, then n
        // with the negated pivot.
        canvas.n(OffsetValues.x(pivot), OffsetValues.y(pivot));
        canvas.a(scaleX, scaleY);
        canvas.n(-OffsetValues.x(pivot), -OffsetValues.y(pivot));
    }

    public final void transformMatrix(float[] matrix) {
        drawContext.getCanvas().h(matrix);
    }

    public final void translate(float left, float top) {
        s_2 canvas = drawContext.getCanvas();
        canvas.n(left, top);
    }

    public DrawScopeTransformer(DrawContext drawContext) {
        this.drawContext = drawContext;
    }
}

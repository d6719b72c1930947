/*
 * Declares drawing operations over an area whose size comes from the draw context, plus static
 * helpers that fill chosen arguments with defaults before calling them. Each helper takes a flags
 * bitmask. Where a default depends on the drawing area, the helper reads the scope's size or
 * center, then calls one abstract draw method exactly once.
 */
package drawscope;

import androidx.compose.animation.core.v_2;
import androidx.compose.ui.graphics.k0_2;
import androidx.compose.ui.graphics.p0;
import androidx.compose.ui.graphics.q_2;
import androidx.compose.ui.graphics.x_2;
import androidx.compose.ui.unit.LayoutDirection;

import geometry.CornerRadiusValues;
import geometry.OffsetValues;
import geometry.SizeValues;
import unit.DensityProvider;
import unit.IntOffsetValues;

public interface DrawScope extends DensityProvider {
    // In the helpers below each bit of flags selects the default value of the matching argument.
    static void drawCircleWithDefaults(DrawScope scope, long color, float radius, long center, int flags) {
        // With bit 2 the radius is half the smaller side of the scope's size, e.g. 100 by 60 gives
        // 30, and bit 4 uses getCenter. The color filter is always null, and blend mode is 3 with
        // bit 0x40, else 0.
        scope.drawCircle(color, (flags & 2) != 0 ? SizeValues.minDimension(scope.getSize()) / 2.0F : radius,
                (flags & 4) != 0 ? scope.getCenter() : center, (flags & 8) != 0 ? 1.0F : 0.0F,
                (flags & 0x10) != 0 ? FillStyle.INSTANCE : null, null, (flags & 0x40) != 0 ? 3 : 0);
    }

    static void drawImageRectWithDefaults(DrawScope scope, k0_2 image, long srcOffset, long srcSize, long dstOffset,
            long dstSize, float alpha, DrawingStyle style, x_2 colorFilter, int blendMode, int filterQuality, int flags) {
        // Bit 4 replaces srcSize before the call, so bit 0x10 copies the replaced value into
        // dstSize too. The new value is e_2.a applied to image.i() and image.h().
        long offset = (flags & 2) != 0 ? IntOffsetValues.ZERO : srcOffset;
        if ((flags & 4) != 0) {
            srcSize = androidx.compose.runtime.e_2.a(image.i(), image.h());
        }
        scope.drawImageRect(image, offset, srcSize, (flags & 8) != 0 ? IntOffsetValues.ZERO : dstOffset,
                (flags & 0x10) != 0 ? srcSize : dstSize, (flags & 0x20) != 0 ? 1.0F : alpha,
                (flags & 0x40) != 0 ? FillStyle.INSTANCE : style, (flags & 0x80) != 0 ? null : colorFilter,
                (flags & 0x100) != 0 ? 3 : blendMode, (flags & 0x200) != 0 ? 1 : filterQuality);
    }

    static void drawPathWithDefaults(DrawScope scope, q_2 path, long offset, long size, long cornerRadius,
            StrokeStyle style, int flags) {
        // The offset is reset before the size is derived, so bits 2 and 4 together give the whole
        // scope size. With only bit 4, a 200 by 100 scope and offset (20, 10) give 180 by 90.
        if ((flags & 2) != 0) {
            offset = OffsetValues.ZERO;
        }
        scope.drawPath(path, offset, (flags & 4) != 0 ? sizeMinusOffset(scope.getSize(), offset) : size,
                (flags & 8) != 0 ? CornerRadiusValues.ZERO : cornerRadius, (flags & 0x10) != 0 ? 1.0F : 0.0F,
                (flags & 0x20) != 0 ? FillStyle.INSTANCE : style, null, (flags & 0x80) != 0 ? 3 : 0);
    }

    static void drawRectWithDefaults(DrawScope scope, long color, long size, float alpha, int flags) {
        // topLeft is not a parameter here: bit 2 picks OffsetValues.ZERO, otherwise the literal 0L
        // is used, and bit 4 subtracts whichever was picked.
        long topLeft = (flags & 2) != 0 ? OffsetValues.ZERO : 0L;
        scope.drawRect(color, topLeft, (flags & 4) != 0 ? sizeMinusOffset(scope.getSize(), topLeft) : size,
                (flags & 8) != 0 ? 1.0F : alpha, (flags & 0x10) != 0 ? FillStyle.INSTANCE : null, null,
                (flags & 0x40) != 0 ? 3 : 0);
    }

    /**
     * Subtracts x from the width and y from the height and hands both differences to i_2.b;
     * nothing here clamps them.
     */
    static long sizeMinusOffset(long size, long offset) {
        return androidx.compose.ui.layout.i_2.b(SizeValues.width(size) - OffsetValues.x(offset),
                SizeValues.height(size) - OffsetValues.y(offset));
    }

    static void drawLineWithDefaults(DrawScope scope, long color, long start, long end, float strokeWidth, int cap,
            float alpha, int flags) {
        // No bit replaces start or end; path effect and color filter are always null.
        scope.drawLine(color, start, end, (flags & 8) != 0 ? 0.0F : strokeWidth, (flags & 0x10) != 0 ? 0 : cap, null,
                (flags & 0x40) != 0 ? 1.0F : alpha, null, (flags & 0x100) != 0 ? 3 : 0);
    }

    static void drawPathAtWithDefaults(DrawScope scope, q_2 path, long offset, long size, float alpha,
            DrawingStyle style, int flags) {
        // As in drawPathWithDefaults, the reset comes first so a derived size starts from the
        // reset offset.
        if ((flags & 2) != 0) {
            offset = OffsetValues.ZERO;
        }
        scope.drawPathAt(path, offset, (flags & 4) != 0 ? sizeMinusOffset(scope.getSize(), offset) : size,
                (flags & 8) != 0 ? 1.0F : alpha, (flags & 0x10) != 0 ? FillStyle.INSTANCE : style, null,
                (flags & 0x40) != 0 ? 3 : 0);
    }

    static void drawPathClippedWithDefaults(DrawScope scope, p0 clip, q_2 path, float alpha, StrokeStyle style,
            int flags) {
        // Here bit 4 selects alpha 1.0, bit 8 the fill style and bit 0x20 blend mode 3; clip and
        // path always pass through.
        scope.drawPathClipped(clip, path, (flags & 4) != 0 ? 1.0F : alpha,
                (flags & 8) != 0 ? FillStyle.INSTANCE : style, null, (flags & 0x20) != 0 ? 3 : 0);
    }

    void drawRoundRect(long color, long topLeft, long size, long cornerRadius, DrawingStyle style, float alpha,
            x_2 colorFilter, int blendMode);

    default long getCenter() {
        long size = getDrawContext().getSize();
        // Halves each side of the context's size, e.g. 100 by 60 gives 50 and 30, combined by
        // v_2.a.
        return v_2.a(SizeValues.width(size) / 2.0F, SizeValues.height(size) / 2.0F);
    }

    default void drawImageRect(k0_2 image, long srcOffset, long srcSize, long dstOffset, long dstSize, float alpha,
            DrawingStyle style, x_2 colorFilter, int blendMode, int filterQuality) {
        // Flags 512 is 0x200, so every argument passes through except filter quality, which is
        // always 1.
        drawImageRectWithDefaults(this, image, srcOffset, srcSize, dstOffset, dstSize, alpha, style, colorFilter,
                blendMode, 0, 512);
    }

    void drawPath(q_2 path, long offset, long size, long cornerRadius, float alpha, DrawingStyle style,
            x_2 colorFilter, int blendMode);

    void drawLine(long color, long start, long end, float strokeWidth, int cap,
            androidx.compose.ui.graphics.j_2 pathEffect, float alpha, x_2 colorFilter, int blendMode);

    default long getSize() {
        return getDrawContext().getSize();
    }

    void drawPathClipped(p0 clip, q_2 path, float alpha, DrawingStyle style, x_2 colorFilter, int blendMode);

    LayoutDirection getLayoutDirection();

    void drawImage(androidx.compose.ui.graphics.i_2 image, long topLeft, float alpha, DrawingStyle style,
            x_2 colorFilter, int blendMode);

    void drawRect(long color, long topLeft, long size, float alpha, DrawingStyle style, x_2 colorFilter,
            int blendMode);

    void drawPathAt(q_2 path, long offset, long size, float alpha, DrawingStyle style, x_2 colorFilter,
            int blendMode);

    void drawArc(long color, float startAngle, float sweepAngle, long topLeft, long size, float alpha,
            DrawingStyle style, x_2 colorFilter, int blendMode);

    void drawCircle(long color, float radius, long center, float alpha, DrawingStyle style, x_2 colorFilter,
            int blendMode);

    /**
     * getSize, getCenter and every size-derived default in the helpers read through this context.
     */
    CanvasScope.DrawContextImpl getDrawContext();
}

/*
 * Implements s_2 with every method throwing UnsupportedOperationException and holding no state.
 * DrawContext.getCanvas returns a fresh one unless overridden. Through such a context, every
 * DrawScopeTransformer operation throws at its first canvas call.
 */
package drawscope;

import androidx.compose.ui.graphics.k0_2;
import androidx.compose.ui.graphics.o0_2;
import androidx.compose.ui.graphics.p0;
import androidx.compose.ui.graphics.s_2;

import geometry.RectBounds;

public final class EmptyCanvas implements s_2 {

    @Override
    public final void a(float sx, float sy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void b(long start, long end, o0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void c(float left, float top, float right, float bottom, o0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(k0_2 image, long srcOffset, long srcSize, long dstOffset, long dstSize, o0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void e(float left, float top, float right, float bottom, float radiusX, float radiusY, o0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void f() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void g() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void h(float[] matrix) {
        // transformMatrix calls this directly with its array.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void j(RectBounds bounds, o0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void k(p0 path, o0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void l(float left, float top, float right, float bottom, int clipOp) {
        // clipRect forwards its four edges and clipOp here unchanged.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void m(p0 path, int clipOp) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void n(float dx, float dy) {
        // This is the canvas call used by translate, scaleAround and inset. Inset makes it only
        // after setSize, so with this canvas inset throws after the context size has already
        // changed.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void o() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void p(float radius, long center, o0_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void r() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void s(float left, float top, float right, float bottom, float startAngle, float sweepAngle, o0_2 paint) {
        throw new UnsupportedOperationException();
    }
}

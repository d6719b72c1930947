/*
 * Holds a size that can be read and set, plus a canvas that is an EmptyCanvas unless overridden.
 */
package drawscope;

import androidx.compose.ui.graphics.s_2;

public interface DrawContext {
    long getSize();

    void setSize(long size);

    default s_2 getCanvas() {
        return new EmptyCanvas();
    }
}

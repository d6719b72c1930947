package es.braratra.sdosproject.inditexcms.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

public class WrapContentHeightImageView extends AppCompatImageView {
    /**
     * A value of -1 on either coordinate makes setFrame skip the crop.
     */
    public float focusX;
    public float focusY;

    public WrapContentHeightImageView(Context context) {
        this(context, null);
    }

    public WrapContentHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.focusX = -1f;
        this.focusY = -1f;
    }

    /** Size of the image to show, in pixels; 0 until known. */
    private int originalImageWidth;
    private int originalImageHeight;

    /**
     * The view's height follows its width in the image's proportions, so the whole image fits
     * before it is loaded.
     */
    public void setOriginalImageSize(int width, int height) {
        setOriginalImageSize(width, height, true);
    }

    /** With wrapHeight false the height is left to the layout. */
    public void setOriginalImageSize(int width, int height, boolean wrapHeight) {
        originalImageWidth = wrapHeight ? width : 0;
        originalImageHeight = wrapHeight ? height : 0;
        requestLayout();
    }

    /**
     * Crops the image around the given point, each coordinate from 0 (left or top edge) to 1
     * (right or bottom edge), so that it fills the view.
     */
    public void setCropOffset(float focusX, float focusY) {
        this.focusX = focusX;
        this.focusY = focusY;
        requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (originalImageWidth > 0 && originalImageHeight > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * originalImageHeight / originalImageWidth);
        }
    }

    @Override
    public final boolean setFrame(int l, int t, int r, int b) {
        // Crop the drawable around the focus point so that it fills the view
        if (focusX != -1 && focusY != -1) {
            Matrix matrix = getImageMatrix();

            int vwidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int vheight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            int dwidth = 0;
            int dheight = 0;

            if (getDrawable() != null) {
                dwidth = getDrawable().getIntrinsicWidth();
                dheight = getDrawable().getIntrinsicHeight();
            }


            float scale;

            // A drawable relatively wider than the view is scaled to fill the height; otherwise it
            // is scaled to fill the width. E.g. 200x100 into 100x100 gives scale 1 and a 100x100
            // source window.
            if (dwidth * vheight > vwidth * dheight) {
                scale = (float) vheight / (float) dheight;
            } else {
                scale = dwidth <= 0 ? 0.0F : (float) vwidth / (float) dwidth;
            }

            // A zero scale, from a missing or zero-width drawable, leaves the matrix untouched.
            if (scale != 0.0F) {
                float scaledWidth = (float) vwidth / scale;
                float scaledHeight = (float) vheight / scale;

                // Focus 0 aligns the window to the left or top edge, and 1 aligns it to the right
                // or bottom. In the example above, focusX 0.5 gives a crop x of 50.
                float initialCropX = this.focusX * (dwidth - scaledWidth);
                float initialCropY = this.focusY * (dheight - scaledHeight);

                // Only apply the crop when the visible source area is not empty
                if (scaledHeight > 0 && scaledWidth > 0) {
                    matrix.setRectToRect(new RectF(initialCropX, initialCropY, initialCropX + scaledWidth, initialCropY + scaledHeight), new RectF(0.0F, 0.0F, (float) vwidth, (float) vheight), Matrix.ScaleToFit.FILL);

                    setScaleType(ScaleType.MATRIX);
                    setImageMatrix(matrix);
                }
            }
        }

        return super.setFrame(l, t, r, b);
    }
}

/*
 * A RelativeLayout whose height follows the aspect ratio of an image of known size, scaled to the
 * width of the view. The image size is set with setOriginalImageSize, and each measure pass
 * derives the height from it. Until the size is set, or while the view has no width yet, the
 * height is left unconstrained.
 */
package es.braratra.sdosproject.inditexcms.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CMSRelativeImageSize extends RelativeLayout {

    private int mOriginalImageWidth = -1;
    private int mOriginalImageHeight = -1;
    private boolean isActiveUpperScale = false;

    public CMSRelativeImageSize(Context context) {
        this(context, null);
    }

    public CMSRelativeImageSize(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CMSRelativeImageSize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalHeight = 0;
        // The width from the last layout is used, not widthMeasureSpec, so the first measure sees
        // 0 and takes the unconstrained branch.
        int measuredWidth = getWidth();

        if (measuredWidth > 0 && mOriginalImageWidth > 0 && mOriginalImageHeight > 0) {
            // Example: width 540 and an image of 1080x720 give scale 0.5 and height 360; width
            // 2160 gives scale 2, capped to 1 (height 720) unless upscaling is active (height
            // 1440).
            double scaleUp = (1.0f * measuredWidth) / mOriginalImageWidth;
            double finalScale = isActiveUpperScale ? scaleUp : Math.min(scaleUp, 1.0);
            int scaledHeight = (int) (mOriginalImageHeight * finalScale);

            finalHeight = MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY);
        } else {
            // Mode 0 is UNSPECIFIED, which lets the layout size itself from its children.
            finalHeight = MeasureSpec.makeMeasureSpec(0, 0);
        }

        super.onMeasure(widthMeasureSpec, finalHeight);
    }

    public void setOriginalImageSize(int originalImageWidth, int originalImageHeight, boolean activeUpperScale) {
        mOriginalImageWidth = originalImageWidth;
        mOriginalImageHeight = originalImageHeight;
        // No relayout is requested here; the new values take effect on the next measure pass.
        isActiveUpperScale = activeUpperScale;
    }
}

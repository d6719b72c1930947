/*
 * Lottie value callback that tints with the progress bar's backgroundColor. The color is read on
 * each getValue call rather than stored at construction, so each returned filter uses the bar's
 * color at that moment.
 */
package es.braratra.android.project.common.widget;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public final class ProgressColorFilterProvider extends LottieValueCallback<ColorFilter> {
    public final LoadingProgressBar progressBar;

    @Override
    public final ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
        // SRC_ATOP paints the color only over pixels the layer already has, so the animation's
        // shapes keep their outline.
        return new PorterDuffColorFilter(this.progressBar.backgroundColor, PorterDuff.Mode.SRC_ATOP);
    }

    public ProgressColorFilterProvider(LoadingProgressBar loadingProgressBar) {
        this.progressBar = loadingProgressBar;
    }
}

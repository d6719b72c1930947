package es.braratra.android.project.common.widget;

import drawing.ColorFilterProvider;
import drawing.DrawState;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class ProgressColorFilterProvider extends ColorFilterProvider {
    public final LoadingProgressBar progressBar;

    @Override // drawing.ColorFilterProvider
    public final Object createColorFilter(DrawState state) {
        // backgroundColor is read on every call, so a later color change shows up in new filters.
        // SRC_ATOP keeps the destination alpha and tints only pixels already drawn.
        return new PorterDuffColorFilter(this.progressBar.backgroundColor, PorterDuff.Mode.SRC_ATOP);
    }

    public ProgressColorFilterProvider(LoadingProgressBar loadingProgressBar) {
        this.progressBar = loadingProgressBar;
    }
}

package com.evdenor.manager;

import android.content.Context;

/** Size helpers of the in-app message views. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** [dp] density-independent pixels in pixels on this screen, rounded. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

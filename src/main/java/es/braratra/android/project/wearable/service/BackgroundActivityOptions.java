package es.braratra.android.project.wearable.service;

import android.app.ActivityOptions;

public final class BackgroundActivityOptions {

    // Mode 1 lets the pending intent start an activity from the background.
    public static ActivityOptions enableBackgroundActivityStart(ActivityOptions activityOptions) {
        // Changes the passed options in place and returns them, so callers may chain or ignore the
        // result.
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }
}

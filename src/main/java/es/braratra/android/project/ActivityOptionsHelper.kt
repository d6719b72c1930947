package es.braratra.android.project

import android.app.ActivityOptions
import android.os.Build
import androidx.annotation.RequiresApi

/** Options for activity starts from a PendingIntent. */
object ActivityOptionsHelper {

    /** Lets the PendingIntent start its activity while the app is in the background (API 34+). */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    fun setBackgroundStartMode(options: ActivityOptions): ActivityOptions =
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
}

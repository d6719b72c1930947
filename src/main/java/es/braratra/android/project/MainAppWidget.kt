/*
 * Draws the home-screen widget. For each widget id the host asks to refresh, it inflates one
 * layout, sets a fixed drawable on the logo and the four sport buttons, and binds each button to a
 * deep-link URI that opens NavHostActivity. All changes go into one RemoteViews object, which is
 * sent to the host once at the end of each loop pass.
 */
package es.braratra.android.project

import android.app.ActivityOptions
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews

import com.inditex.oyshotwu.R
import com.inditex.oyshotwu.R.id as ViewIdResources

class MainAppWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Every widget id gets identical content; the id only selects which instance is replaced.
        for (widgetId in appWidgetIds) {
            /* Images */
            val imagesMap = mapOf(
                ViewIdResources.app_widget__img__app_logo to R.drawable.ic_logo_splash_white,
                ViewIdResources.app_widget__btn__running to R.drawable.ic_running_widget_icon,
                ViewIdResources.app_widget__btn__yoga to R.drawable.ic_yoga_widget_icon,
                ViewIdResources.app_widget__btn__fitness to R.drawable.ic_fitness_widget_icon,
                ViewIdResources.app_widget__btn__pilates to R.drawable.ic_pilates_widget_icon,
            )

            /* Intents */
            val intentsMap = mapOf(
                ViewIdResources.app_widget__btn__running to "trainingapp://training/running/sessions",
                ViewIdResources.app_widget__btn__yoga to "trainingapp://training/yoga/sessions",
                ViewIdResources.app_widget__btn__fitness to "trainingapp://training/fitness/sessions",
                ViewIdResources.app_widget__btn__pilates to "trainingapp://training/pilates/sessions",
            )

            val views = RemoteViews(
                context.packageName,
                R.layout.app_main_widget
            )

            // Each map key is a view id in the inflated layout and each value is the drawable
            // shown in it.
            imagesMap.forEach { images ->
                views.setImageViewResource(images.key, images.value)
            }

            intentsMap.forEach { intents ->
                val intent = Intent(context, NavHostActivity::class.java).apply {
                    data = Uri.parse(intents.value)
                    action = Intent.ACTION_MAIN
                }

                // Allow the pending intent to start the activity from the background on newer Android versions
                val options = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ActivityOptions.makeBasic()
                        .setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                        .toBundle()
                } else {
                    // Before Android 14 no options bundle is passed, so the system's default start
                    // behaviour applies.
                    null
                }

                // All four buttons share request code 0 yet still get separate PendingIntents,
                // because Intent matching compares the data URI. FLAG_IMMUTABLE sets the
                // mutability that Android 12 and later demand.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    options
                )

                views.setOnClickPendingIntent(intents.key, pendingIntent)
            }

            // None of the changes made to views above reach the screen until this call hands them
            // to the host.
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }
}

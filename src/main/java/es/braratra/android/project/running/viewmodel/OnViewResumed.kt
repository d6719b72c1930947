package es.braratra.android.project.running.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Build
import es.braratra.android.project.common.extension.hasPermission
import es.braratra.android.project.common.services.StepUpdatesService
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import java.util.Calendar

/**
 * Called when the view is resumed. Manages location updates, step service binding,
 * and sport track status initialization.
 */
internal suspend fun RunningViewModel.onViewResumedWork(context: Context) {
    // Skipped when updates are already requested, so a repeated resume does not register a second
    // request.
    if (!locationManager.isRequestingLocationUpdates) {
        if (!locationManager.context.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            locationManager.isRequestingLocationUpdates = false
        } else {
            // The flag is set before requesting, so a SecurityException must roll it back before
            // being rethrown.
            try {
                locationManager.isRequestingLocationUpdates = true
                locationManager.fusedLocationClient.requestLocationUpdates(
                    locationManager.locationRequest,
                    locationManager.pendingIntent,
                )
            } catch (e: SecurityException) {
                locationManager.isRequestingLocationUpdates = false
                throw e
            }
        }
    }

    // The step service is only bound on Android O and later, unless the session excludes it
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        !sessionDataSource.isStepServiceDisabled() &&
        !sessionDataSource.isStepServiceBlocked()
    ) {
        context.bindService(
            Intent(context, StepUpdatesService::class.java),
            stepUpdatesServiceConnection,
            Context.BIND_AUTO_CREATE,
        )
    }

    // Unknown gets a start time, Active status in session and storage, then the loop. Paused
    // states leave the loop stopped.
    when (sessionDataSource.getSportTrackStatus()) {
        is SportTrackStatus.Unknown -> {
            sessionDataSource.setStartTime(Calendar.getInstance().timeInMillis)
            sessionDataSource.setSportTrackStatus(SportTrackStatus.Active.code)
            // Seeding this now keeps the auto-pause check from firing on the first ticks.
            lastLocationTime = Calendar.getInstance().timeInMillis
            saveLocalTrainingUseCase.updateStatus(
                -999999L,
                SportTrackStatus.Active.code,
            )
            launchRunningJob()
        }
        is SportTrackStatus.UserPaused -> {
            // do nothing. Do not launch running Job
        }
        is SportTrackStatus.AutoPaused -> {
            // do nothing. Do not launch running Job
        }
        else -> {
            launchRunningJob()
        }
    }
}
